package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.encoders.EncodingException;
import org.junit.Test;

public class MessageCodecTest {
    @Test
    public void encodesItsMessagesOnly() {
        assertArrayEquals(new byte[0], MessageCodec.encode(new MessageInfo()));
        assertThrows(EncodingException.class, () -> MessageCodec.encode("not a message"));
    }
}
