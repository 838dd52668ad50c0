package unnamed;

/**
 * The message that MessageCodec carries; no field of it is read, so it encodes to no bytes.
 */
public final class MessageInfo {
}
