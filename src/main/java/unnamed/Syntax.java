package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

/**
 * The protobuf encoders of the messages that MessageCodec encodes.
 */
public final class Syntax implements Configurator {
    public static final Configurator CONFIG = new Syntax();

    @Override
    public void configure(EncoderConfig<?> config) {
        config.registerEncoder(MessageInfo.class, (ObjectEncoder<MessageInfo>) (message, context) -> { });
    }

    private Syntax() {
    }
}
