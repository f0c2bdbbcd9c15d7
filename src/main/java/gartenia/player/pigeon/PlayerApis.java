/*
 * Exposes the single PlayerHostApi instance as an interface constant.
 */
package gartenia.player.pigeon;

public interface PlayerApis {
    PlayerHostApi HOST_API = PlayerHostApi.instance;
}
