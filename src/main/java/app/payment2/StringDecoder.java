package app.payment2;

import java.nio.ByteBuffer;

public final class StringDecoder {

	public static char[] chars;
	public static long key;


	static {
		try {
			chars = new char[682];
			ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 682);
			key = -5541556662515514116L;

		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// Decodes a slice of the packed table by XOR with the position-scaled key and the given seed
	public static String decode(char x, int offset, int length) {
		char[] chars2 = new char[length];
		for (int i = 0; i < length; i++) {
			chars2[i] = (char) (chars[offset + i] ^ i * key ^ x);
		}

		return new String(chars2);
	}

	public StringDecoder() {


		decode('\u0000', 0, 33).intern();

		decode('\uB40E', 33, 43).intern();

		decode('\u0000', 76, 45).intern();

		decode('\u0000', 121, 39).intern();

		decode('\u42EA', 160, 41).intern();

		decode('\u0000', 201, 48).intern();

		decode('\uE6E9', 249, 39).intern();

		decode('\u580B', 288, 38).intern();

		decode('\u0000', 326, 41).intern();

		decode('\u0000', 367, 34).intern();

		decode('\u0000', 401, 50).intern();

		decode('\u0000', 451, 55).intern();

		decode('\u0000', 506, 172).intern();

		decode('\u2226', 678, 4).intern();

	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
