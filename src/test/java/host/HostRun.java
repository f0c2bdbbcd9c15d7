package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import gartenia.player.pigeon.PlayerHostApi;
import messaging.StandardMessageCodec;

/**
 * Starts one plug-in through the host example on a message script:
 * mvn -q test -Dtest=HostRun -Dplugin=vast|gartenia -Dscript=FILE
 */
@RunWith(RobolectricTestRunner.class)
public final class HostRun {

    /** The host example for a plug-in by name, with its own codec and host API channel prefix. */
    public static HostExample host(String plugin) {
        if (plugin.equals("vast")) {
            return new HostExample(new video.VideoPlayerPlugin(), messages.PigeonCodecs.standard,
                    "dev.flutter.pigeon.vast_ads_player.VastAdsPlayerHostApi.");
        }
        return new HostExample(new flutter.plugin.SessionPlugin(), (StandardMessageCodec) PlayerHostApi.getCodec(),
                "dev.flutter.pigeon.gartenia_player.GarteniaPlayerHostApi.");
    }

    @Test
    public void run() throws Exception {
        host(System.getProperty("plugin", "vast")).run(Files.readAllLines(Paths.get(System.getProperty("script"))));
    }
}
