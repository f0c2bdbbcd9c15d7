package messages;

import channels.MessageChannel;
import failures.ResultFactory;
import kotlin.jvm.functions.Function1;
import results.EmptyValue;
import results.ResultHolder;

/**
 * Reply of a message sent to Dart: hands the callback a success, the error that Dart answered
 * ([code, message, details]), or a connection error when no list came back.
 */
public class PigeonCallback implements MessageChannel.Reply {
    public final Function1 callback;
    public final String channelName;

    public PigeonCallback(Function1 callback, String channelName, int kind) {
        this.callback = callback;
        this.channelName = channelName;
    }

    @Override
    public void reply(Object reply) {
        Object result;
        if (!(reply instanceof java.util.List)) {
            result = ResultFactory.createFailure(new IllegalStateException(
                    "channel-error: Unable to establish connection on channel: '" + channelName + "'."));
        } else if (((java.util.List) reply).size() > 1) {
            java.util.List error = (java.util.List) reply;
            result = ResultFactory.createFailure(new IllegalStateException(error.get(0) + ": " + error.get(1)));
        } else {
            result = EmptyValue.INSTANCE;
        }
        callback.invoke(new ResultHolder(result));
    }
}
