/*
 * Holds one protobuf encoder, built once at class load from the data-transport generated config
 * and shared by all callers; encode turns a supported object into its protobuf bytes.
 */
package unnamed;

import com.google.android.datatransport.runtime.AutoProtoEncoderDoNotUseEncoder;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.firebase.encoders.proto.ProtobufEncoder;

public abstract class MessageCodec {
    public static final ProtobufEncoder codec = ProtobufEncoder.builder().configureWith(AutoProtoEncoderDoNotUseEncoder.CONFIG).build();

    public abstract ClientMetrics getMessage();

    public static byte[] encode(Object obj) {
        return codec.encode(obj);
    }

    private MessageCodec() {
    }
}
