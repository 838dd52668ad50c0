package unnamed;

import com.google.firebase.encoders.proto.ProtobufEncoder;

public abstract class MessageCodec {
    /**
     * Built once when the class loads and shared by every encode call.
     */
    public static final ProtobufEncoder codec = ProtobufEncoder.builder().configureWith(Syntax.CONFIG).build();

    public abstract MessageInfo getMessage();

    public static byte[] encode(Object obj) {
        return codec.encode(obj);
    }

    private MessageCodec() {
    }
}
