/*
 * Checks that MessageCodec.encode writes a ClientMetrics message as protobuf bytes and refuses an
 * object that is not a message.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.firebase.encoders.EncodingException;
import org.junit.Test;

public class MessageCodecTest {
    @Test
    public void encodesClientMetricsAsProtobufOnly() {
        ClientMetrics metrics = ClientMetrics.newBuilder()
                .setWindow(TimeWindow.newBuilder().setStartMs(1).setEndMs(300).build())
                .setAppNamespace("kit").build();
        // window (field 1: start_ms 1, end_ms 300 as a varint), app_namespace (field 4: "kit")
        assertArrayEquals(new byte[] {0x0a, 0x05, 0x08, 0x01, 0x10, (byte) 0xac, 0x02, 0x22, 0x03, 'k', 'i', 't'},
                MessageCodec.encode(metrics));
        // A plain String is refused with EncodingException; it is not encoded in some other form.
        assertThrows(EncodingException.class, () -> MessageCodec.encode("not a message"));
    }
}
