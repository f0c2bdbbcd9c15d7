/*
 * Routes one kind of incoming channel call to a player operation and answers it through the reply
 * callback. Each PigeonHandler instance serves a single route, fixed at construction by
 * routeIndex. handleMessage reads positional arguments from the message list and resolves the
 * session for the view and player ids through the controller. It then submits an action object to
 * the session's handlerHolder, disposes the session, or reads a value from the api. Every branch
 * wraps its outcome in a Result and turns it into a list: one element on success, or three on
 * failure, which it sends once. Arguments are decoded before the try block, so a malformed message
 * throws out of handleMessage and gets no reply.
 */
package app.pigeon

import com.google.android.gms.internal.measurement.E2_2
import channels.MessageChannel.Reply as ReplyCallback
import channels.MessageChannel.MessageHandler
import gartenia.player.pigeon.MediaSessionMessage as TrackSelectionInfo
import gartenia.player.pigeon.PerformanceMode as SourceOptions
import gartenia.player.pigeon.PigeonException
import gartenia.player.pigeon.PlayerSourceMessage
import app.player2.PipSettingAction
import app.player2.PlaybackActionTask
import app.player2.PlaybackSpeedAction
import app.player.PlayerBridge as PlayerController
import app.player2.SeekAction
import app.player2.SourceLoadAction
import app.player2.TrackSelectionAction
import player.PlayerApiImpl as PlayerPlugin

/**
 * asList gives a fixed-size list view over the same array rather than a copy. Each error branch
 * builds a fresh three-element array, so no other code holds that array.
 */
private object Lists { fun fromArray(values: Array<Any?>): List<Any?> = values.asList() }

/**
 * A one-line alias for reply. Every branch calls it exactly once, as its last step, and reaches it
 * only if argument decoding did not throw.
 */
private fun ReplyCallback.send(value: Any?) = reply(value)

/**
 * Handles one host-API channel, selected by [routeIndex], and replies with either
 * a single-element result list or an error list of code, message and details.
 */
class PigeonHandler(
    val api: PlayerPlugin,
    val routeIndex: Int,
) : MessageHandler {

    // The message is expected to be a List whose positions match the route. Every route except 7
    // begins with viewId and playerId as boxed Longs. Only the controller and session work sits
    // inside try, and Throwable is caught there, so Errors as well as Exceptions from that work
    // become error replies.
    override fun handleMessage(message: Any?, reply: ReplyCallback) {
        // Values 0 through 13 have their own branches. Any other routeIndex, including negative
        // ones, falls to the else branch, which runs a PlaybackActionTask with final argument 0
        // and replies with its result as a Long.
        when (routeIndex) {
            // Route 0 reads a third Long, positionMs, and submits SeekAction with final argument
            // 0. Route 3 builds the same action with final argument 1, so the two routes differ
            // only in that value.
            0 -> {
                // These casts run before the try. A null or non-list message throws out of
                // handleMessage, as does a list with fewer than three elements or an element boxed
                // as another type, such as an Integer where a Long is expected.
                val msg = message as List<Any?>
                val viewId = msg[0] as Long
                val playerId = msg[1] as Long
                val positionMs = msg[2] as Long
                // The result type is Result<Long?>, but this route only ever stores null on
                // success.
                val result: Result<Long?> = try {
                    val controller = (api as PlayerPlugin).controller as PlayerController
                    // requireSession resolves the session for this viewId and playerId pair. Any
                    // exception it throws is caught below and sent back as an error list.
                    val session = controller.requireSession(viewId, playerId)
                    // The value returned by execute is discarded, so a successful reply from this
                    // route is always the one-element list [null].
                    session.handlerHolder.execute(SeekAction(controller, session, viewId, playerId, positionMs, 0))

                    Result.success(null)
                } catch (error: Throwable) {
                    // The caught Throwable is kept inside the Result and is not rethrown. The
                    // channel caller learns of the failure only through the three-element list
                    // built below.
                    Result.failure(error)
                }
                
                // Success yields a one-element list, for example [null]. Failure yields three
                // elements whose meaning depends on whether the exception is a PigeonException.
                val wrapped: List<Any?> = when {
                    result.isSuccess -> listOf(result.getOrNull())
                    else -> {
                        // The first condition has already handled the success case, so
                        // exceptionOrNull is non-null here.
                        val exception = result.exceptionOrNull()!!
                        // A PigeonException passes its own code, errorMessage and details through
                        // unchanged, in that order.
                        if (exception is PigeonException) {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.code,
                                    exception.errorMessage,
                                    exception.details,
                                ),
                            )
                        } else {
                            // Any other Throwable sends its class simple name, then toString, then
                            // whatever E2_2.i returns for that exception and the two label strings
                            // passed to it. For example, IllegalStateException("closed") gives
                            // "IllegalStateException" and "java.lang.IllegalStateException:
                            // closed" as the first two elements.
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.javaClass.simpleName,
                                    exception.toString(),
                                    E2_2.i(exception, StringBuilder("Cause: "), ", Stacktrace: ", exception),
                                ),
                            )
                        }
                    }
                }
                // The reply is sent once, whether the work succeeded or failed.
                reply.send(wrapped)

            }
            // Route 1 needs only two elements. It submits a PlaybackActionTask with final argument
            // 0x2. Routes 1, 2, 9 and the else branch use the same task class with final arguments
            // 0x2, 0x3, 0x1 and 0, and only the else branch uses the task's return value.
            1 -> {
                // Any element beyond the second is ignored. A list with fewer than two elements
                // throws out of handleMessage before the try.
                val msg = message as List<Any?>
                val viewId = msg[0] as Long
                val playerId = msg[1] as Long
                val result: Result<Long?> = try {
                    val controller = (api as PlayerPlugin).controller as PlayerController
                    val session = controller.requireSession(viewId, playerId)
                    // Same submission as route 2 except for the final argument, 0x2 here.
                    session.handlerHolder.execute(PlaybackActionTask(controller, session, viewId, playerId, 0x2))

                    Result.success(null)
                } catch (error: Throwable) {
                    Result.failure(error)
                }
                
                // A success reply is [null]. A failure reply has the same three-element shape as
                // every other route.
                val wrapped: List<Any?> = when {
                    result.isSuccess -> listOf(result.getOrNull())
                    else -> {
                        val exception = result.exceptionOrNull()!!
                        if (exception is PigeonException) {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.code,
                                    exception.errorMessage,
                                    exception.details,
                                ),
                            )
                        } else {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.javaClass.simpleName,
                                    exception.toString(),
                                    E2_2.i(exception, StringBuilder("Cause: "), ", Stacktrace: ", exception),
                                ),
                            )
                        }
                    }
                }
                reply.send(wrapped)

            }
            // Route 2 decodes the same two ids as route 1 and differs from it only in the final
            // task argument, 0x3.
            2 -> {
                val msg = message as List<Any?>
                val viewId = msg[0] as Long
                val playerId = msg[1] as Long
                val result: Result<Long?> = try {
                    val controller = (api as PlayerPlugin).controller as PlayerController
                    val session = controller.requireSession(viewId, playerId)
                    // Execute's return value is ignored here as well, so a success reply carries
                    // no data.
                    session.handlerHolder.execute(PlaybackActionTask(controller, session, viewId, playerId, 0x3))

                    Result.success(null)
                } catch (error: Throwable) {
                    Result.failure(error)
                }
                
                val wrapped: List<Any?> = when {
                    result.isSuccess -> listOf(result.getOrNull())
                    else -> {
                        val exception = result.exceptionOrNull()!!
                        if (exception is PigeonException) {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.code,
                                    exception.errorMessage,
                                    exception.details,
                                ),
                            )
                        } else {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.javaClass.simpleName,
                                    exception.toString(),
                                    E2_2.i(exception, StringBuilder("Cause: "), ", Stacktrace: ", exception),
                                ),
                            )
                        }
                    }
                }
                // The reply shape matches route 1, so callers tell these routes apart only by
                // which channel they used.
                reply.send(wrapped)

            }
            // Route 3 matches route 0 except that SeekAction receives 1 as its final argument.
            // positionMs is passed on as received, with no range check here, so a negative value
            // reaches the action unchanged.
            3 -> {
                val msg = message as List<Any?>
                val viewId = msg[0] as Long
                val playerId = msg[1] as Long
                val positionMs = msg[2] as Long
                val result: Result<Long?> = try {
                    val controller = (api as PlayerPlugin).controller as PlayerController
                    val session = controller.requireSession(viewId, playerId)
                    // Any exception from building or executing the seek is caught and sent back as
                    // an error list.
                    session.handlerHolder.execute(SeekAction(controller, session, viewId, playerId, positionMs, 1))

                    Result.success(null)
                } catch (error: Throwable) {
                    Result.failure(error)
                }
                
                val wrapped: List<Any?> = when {
                    result.isSuccess -> listOf(result.getOrNull())
                    else -> {
                        val exception = result.exceptionOrNull()!!
                        if (exception is PigeonException) {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.code,
                                    exception.errorMessage,
                                    exception.details,
                                ),
                            )
                        } else {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.javaClass.simpleName,
                                    exception.toString(),
                                    E2_2.i(exception, StringBuilder("Cause: "), ", Stacktrace: ", exception),
                                ),
                            )
                        }
                    }
                }
                reply.send(wrapped)

            }
            // Route 4 reads a third element as a Boolean and passes it to PipSettingAction with
            // final argument 1. Route 10 does the same with 0.
            4 -> {
                val msg = message as List<Any?>
                val viewId = msg[0] as Long
                val playerId = msg[1] as Long
                // The element must be a boxed Boolean. A null or a number fails this cast before
                // the try.
                val enabled = msg[2] as Boolean
                val result: Result<Long?> = try {
                    val controller = (api as PlayerPlugin).controller as PlayerController
                    val session = controller.requireSession(viewId, playerId)
                    // A successful run replies [null] whether enabled was true or false.
                    session.handlerHolder.execute(PipSettingAction(controller, session, viewId, playerId, enabled, 1))

                    Result.success(null)
                } catch (error: Throwable) {
                    Result.failure(error)
                }
                
                val wrapped: List<Any?> = when {
                    result.isSuccess -> listOf(result.getOrNull())
                    else -> {
                        val exception = result.exceptionOrNull()!!
                        if (exception is PigeonException) {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.code,
                                    exception.errorMessage,
                                    exception.details,
                                ),
                            )
                        } else {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.javaClass.simpleName,
                                    exception.toString(),
                                    E2_2.i(exception, StringBuilder("Cause: "), ", Stacktrace: ", exception),
                                ),
                            )
                        }
                    }
                }
                reply.send(wrapped)

            }
            // Route 5 reads a Map as the third element and submits TrackSelectionAction with final
            // argument 1. Route 6 is identical except for final argument 0.
            5 -> {
                val msg = message as List<Any?>
                val viewId = msg[0] as Long
                val playerId = msg[1] as Long
                // The cast checks only that the element is a Map. Key and value types are erased
                // and are not checked at this point, and a null element fails before the try.
                val trackIndexes = msg[2] as Map<Any?, Any?>
                val result: Result<Long?> = try {
                    val controller = (api as PlayerPlugin).controller as PlayerController
                    val session = controller.requireSession(viewId, playerId)
                    // The same map instance is handed to the action without being copied here.
                    session.handlerHolder.execute(TrackSelectionAction(controller, session, viewId, playerId, trackIndexes, 1))

                    Result.success(null)
                } catch (error: Throwable) {
                    Result.failure(error)
                }
                
                val wrapped: List<Any?> = when {
                    result.isSuccess -> listOf(result.getOrNull())
                    else -> {
                        val exception = result.exceptionOrNull()!!
                        if (exception is PigeonException) {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.code,
                                    exception.errorMessage,
                                    exception.details,
                                ),
                            )
                        } else {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.javaClass.simpleName,
                                    exception.toString(),
                                    E2_2.i(exception, StringBuilder("Cause: "), ", Stacktrace: ", exception),
                                ),
                            )
                        }
                    }
                }
                reply.send(wrapped)

            }
            // Route 6 uses the same decoding as route 5, and only the final TrackSelectionAction
            // argument differs.
            6 -> {
                val msg = message as List<Any?>
                val viewId = msg[0] as Long
                val playerId = msg[1] as Long
                // A null element, or any element that is not a Map, makes this cast throw outside
                // the try.
                val trackIndexes = msg[2] as Map<Any?, Any?>
                val result: Result<Long?> = try {
                    val controller = (api as PlayerPlugin).controller as PlayerController
                    val session = controller.requireSession(viewId, playerId)
                    // Success replies [null], as in route 5.
                    session.handlerHolder.execute(TrackSelectionAction(controller, session, viewId, playerId, trackIndexes, 0))

                    Result.success(null)
                } catch (error: Throwable) {
                    Result.failure(error)
                }
                
                val wrapped: List<Any?> = when {
                    result.isSuccess -> listOf(result.getOrNull())
                    else -> {
                        val exception = result.exceptionOrNull()!!
                        if (exception is PigeonException) {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.code,
                                    exception.errorMessage,
                                    exception.details,
                                ),
                            )
                        } else {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.javaClass.simpleName,
                                    exception.toString(),
                                    E2_2.i(exception, StringBuilder("Cause: "), ", Stacktrace: ", exception),
                                ),
                            )
                        }
                    }
                }
                reply.send(wrapped)

            }
            // Route 7 never reads the message and does no session lookup, so it accepts any
            // message, including null. It replies with whatever currentValue returns.
            7 -> {
                // The result type is Result<Any?>, so the value goes out uncast. A null return is
                // sent as [null], which looks the same as a success reply from the routes that
                // return nothing.
                val result: Result<Any?> = try {
                    Result.success(
                        (api as PlayerPlugin).currentValue(),
                    )
                } catch (error: Throwable) {
                    Result.failure(error)
                }
                val wrapped: List<Any?> = when {
                    // The getOrNull value is wrapped in a list as is, whatever type currentValue
                    // returned.
                    result.isSuccess -> listOf(result.getOrNull())
                    else -> {
                        val exception = result.exceptionOrNull()!!
                        if (exception is PigeonException) {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.code,
                                    exception.errorMessage,
                                    exception.details,
                                ),
                            )
                        } else {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.javaClass.simpleName,
                                    exception.toString(),
                                    E2_2.i(exception, StringBuilder("Cause: "), ", Stacktrace: ", exception),
                                ),
                            )
                        }
                    }
                }
                reply.send(wrapped)

            }
            // Route 8 reads a third element as a Double and submits PlaybackSpeedAction.
            8 -> {
                val msg = message as List<Any?>
                val viewId = msg[0] as Long
                val playerId = msg[1] as Long
                // A speed boxed as Long or Integer fails this cast before the try. The value is
                // not clamped here, so any Double, including zero or a negative, reaches the
                // action.
                val speed = msg[2] as Double
                val result: Result<Long?> = try {
                    val controller = (api as PlayerPlugin).controller as PlayerController
                    val session = controller.requireSession(viewId, playerId)
                    // PlaybackSpeedAction takes no trailing mode argument, unlike the other action
                    // classes used here.
                    session.handlerHolder.execute(PlaybackSpeedAction(controller, session, viewId, playerId, speed))

                    Result.success(null)
                } catch (error: Throwable) {
                    Result.failure(error)
                }
                
                val wrapped: List<Any?> = when {
                    result.isSuccess -> listOf(result.getOrNull())
                    else -> {
                        val exception = result.exceptionOrNull()!!
                        if (exception is PigeonException) {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.code,
                                    exception.errorMessage,
                                    exception.details,
                                ),
                            )
                        } else {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.javaClass.simpleName,
                                    exception.toString(),
                                    E2_2.i(exception, StringBuilder("Cause: "), ", Stacktrace: ", exception),
                                ),
                            )
                        }
                    }
                }
                reply.send(wrapped)

            }
            // Route 9 is the PlaybackActionTask route with final argument 0x1 and no extra
            // arguments.
            9 -> {
                val msg = message as List<Any?>
                val viewId = msg[0] as Long
                val playerId = msg[1] as Long
                val result: Result<Long?> = try {
                    val controller = (api as PlayerPlugin).controller as PlayerController
                    val session = controller.requireSession(viewId, playerId)
                    // The task's return value is not used, which differs from the else branch.
                    session.handlerHolder.execute(PlaybackActionTask(controller, session, viewId, playerId, 0x1))

                    Result.success(null)
                } catch (error: Throwable) {
                    Result.failure(error)
                }
                
                val wrapped: List<Any?> = when {
                    result.isSuccess -> listOf(result.getOrNull())
                    else -> {
                        val exception = result.exceptionOrNull()!!
                        if (exception is PigeonException) {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.code,
                                    exception.errorMessage,
                                    exception.details,
                                ),
                            )
                        } else {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.javaClass.simpleName,
                                    exception.toString(),
                                    E2_2.i(exception, StringBuilder("Cause: "), ", Stacktrace: ", exception),
                                ),
                            )
                        }
                    }
                }
                reply.send(wrapped)

            }
            // Route 10 has the same decoding as route 4 but passes 0 as the final PipSettingAction
            // argument.
            10 -> {
                val msg = message as List<Any?>
                val viewId = msg[0] as Long
                val playerId = msg[1] as Long
                val enabled = msg[2] as Boolean
                val result: Result<Long?> = try {
                    val controller = (api as PlayerPlugin).controller as PlayerController
                    val session = controller.requireSession(viewId, playerId)
                    // Any exception from PipSettingAction is caught and sent back as an error
                    // list.
                    session.handlerHolder.execute(PipSettingAction(controller, session, viewId, playerId, enabled, 0))

                    Result.success(null)
                } catch (error: Throwable) {
                    Result.failure(error)
                }
                
                val wrapped: List<Any?> = when {
                    result.isSuccess -> listOf(result.getOrNull())
                    else -> {
                        val exception = result.exceptionOrNull()!!
                        if (exception is PigeonException) {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.code,
                                    exception.errorMessage,
                                    exception.details,
                                ),
                            )
                        } else {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.javaClass.simpleName,
                                    exception.toString(),
                                    E2_2.i(exception, StringBuilder("Cause: "), ", Stacktrace: ", exception),
                                ),
                            )
                        }
                    }
                }
                reply.send(wrapped)

            }
            // Route 11 uses the same TrackSelectionAction class as routes 5 and 6, but passes a
            // nullable TrackSelectionInfo instead of a Map, with final argument 2.
            11 -> {
                val msg = message as List<Any?>
                val viewId = msg[0] as Long
                val playerId = msg[1] as Long
                // Unlike the map routes, null is accepted here and is passed through to the
                // action. A non-null element of another type throws before the try.
                val trackIndex = msg[2] as TrackSelectionInfo?
                val result: Result<Long?> = try {
                    val controller = (api as PlayerPlugin).controller as PlayerController
                    val session = controller.requireSession(viewId, playerId)
                    // Success replies [null], as in the other track routes.
                    session.handlerHolder.execute(TrackSelectionAction(controller, session, viewId, playerId, trackIndex, 2))

                    Result.success(null)
                } catch (error: Throwable) {
                    Result.failure(error)
                }
                
                val wrapped: List<Any?> = when {
                    result.isSuccess -> listOf(result.getOrNull())
                    else -> {
                        val exception = result.exceptionOrNull()!!
                        if (exception is PigeonException) {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.code,
                                    exception.errorMessage,
                                    exception.details,
                                ),
                            )
                        } else {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.javaClass.simpleName,
                                    exception.toString(),
                                    E2_2.i(exception, StringBuilder("Cause: "), ", Stacktrace: ", exception),
                                ),
                            )
                        }
                    }
                }
                reply.send(wrapped)

            }
            // Route 12 calls disposeSession directly on the controller with true as its second
            // argument, rather than submitting an action through session.handlerHolder.
            12 -> {
                val msg = message as List<Any?>
                val viewId = msg[0] as Long
                val playerId = msg[1] as Long
                val result: Result<Long?> = try {
                    val controller = (api as PlayerPlugin).controller as PlayerController
                    // requireSession runs first, so disposal goes ahead only when the pair
                    // resolves. If it throws, the failure becomes an error reply and
                    // disposeSession is not called.
                    val session = controller.requireSession(viewId, playerId)
                    // Any exception from disposal is caught and sent back like any other failure.
                    controller.disposeSession(session, true)

                    Result.success(null)
                } catch (error: Throwable) {
                    Result.failure(error)
                }
                
                val wrapped: List<Any?> = when {
                    result.isSuccess -> listOf(result.getOrNull())
                    else -> {
                        val exception = result.exceptionOrNull()!!
                        if (exception is PigeonException) {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.code,
                                    exception.errorMessage,
                                    exception.details,
                                ),
                            )
                        } else {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.javaClass.simpleName,
                                    exception.toString(),
                                    E2_2.i(exception, StringBuilder("Cause: "), ", Stacktrace: ", exception),
                                ),
                            )
                        }
                    }
                }
                reply.send(wrapped)

            }
            // Route 13 expects six elements in this order: viewId, playerId, source,
            // startPositionMs, sourceOptions, autoPlay.
            13 -> {
                val msg = message as List<Any?>
                val viewId = msg[0] as Long
                val playerId = msg[1] as Long
                // source must be a non-null PlayerSourceMessage. A null or mistyped value throws
                // before the try.
                val source = msg[2] as PlayerSourceMessage
                val startPositionMs = msg[3] as Long
                // sourceOptions may be null. The next line, autoPlay, must be a non-null Boolean.
                val sourceOptions = msg[4] as SourceOptions?
                val autoPlay = msg[5] as Boolean
                val result: Result<Long?> = try {
                    // SourceLoadAction receives startPositionMs, sourceOptions, source and then
                    // autoPlay, which is a different order from the message. Changing either side
                    // requires keeping this mapping.
                    val controller = (api as PlayerPlugin).controller as PlayerController
                    val session = controller.requireSession(viewId, playerId)
                    // Execute's result is cast to Number and then widened with toLong, so both
                    // Integer and Long returns work. For example, an Integer 7 replies [7L]. A
                    // null or non-numeric result throws inside the try and becomes an error reply.
                    Result.success(
                        (session.handlerHolder.execute(SourceLoadAction(controller, session, viewId, playerId, startPositionMs, sourceOptions, source, autoPlay)) as Number).toLong(),
                    )
                } catch (error: Throwable) {
                    Result.failure(error)
                }
                
                val wrapped: List<Any?> = when {
                    result.isSuccess -> listOf(result.getOrNull())
                    else -> {
                        val exception = result.exceptionOrNull()!!
                        if (exception is PigeonException) {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.code,
                                    exception.errorMessage,
                                    exception.details,
                                ),
                            )
                        } else {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.javaClass.simpleName,
                                    exception.toString(),
                                    E2_2.i(exception, StringBuilder("Cause: "), ", Stacktrace: ", exception),
                                ),
                            )
                        }
                    }
                }
                // A successful reply here is the one-element list holding that Long.
                reply.send(wrapped)

            }
            else -> {
                // This branch handles every routeIndex outside 0 to 13 and decodes only the two
                // ids.
                val msg = message as List<Any?>
                val viewId = msg[0] as Long
                val playerId = msg[1] as Long
                val result: Result<Long?> = try {
                    val controller = (api as PlayerPlugin).controller as PlayerController
                    val session = controller.requireSession(viewId, playerId)
                    // The return value is converted the same way as in route 13, through Number
                    // and toLong. A missing or non-numeric result becomes an error reply instead
                    // of a value.
                    Result.success(
                        (session.handlerHolder.execute(PlaybackActionTask(controller, session, viewId, playerId, 0)) as Number).toLong(),
                    )
                } catch (error: Throwable) {
                    Result.failure(error)
                }
                
                // This branch uses the same wrapping as all the others: one element on success,
                // three on failure.
                val wrapped: List<Any?> = when {
                    result.isSuccess -> listOf(result.getOrNull())
                    else -> {
                        val exception = result.exceptionOrNull()!!
                        if (exception is PigeonException) {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.code,
                                    exception.errorMessage,
                                    exception.details,
                                ),
                            )
                        } else {
                            Lists.fromArray(
                                arrayOf<Any?>(
                                    exception.javaClass.simpleName,
                                    exception.toString(),
                                    E2_2.i(exception, StringBuilder("Cause: "), ", Stacktrace: ", exception),
                                ),
                            )
                        }
                    }
                }
                // This is the last branch, and with it every routeIndex ends in exactly one reply
                // when decoding succeeds.
                reply.send(wrapped)

            }
        }
    }
}
