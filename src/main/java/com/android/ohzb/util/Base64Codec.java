package com.android.ohzb.util;

/**
 * Base64 编解码，使用自定义字符表，填充位为 l
 */
public class Base64Codec {
    /**
     * Built once from five 13-byte groups interleaved column by column; 65 symbols minus 'l'
     * leaves exactly 64 entries.
     */
    private static final byte[] encodeTable;
    // Mapping table from Base64 characters to 6-bit values.
    private static final byte[] decodeTable;
    
    static {
		// Five groups of 13 give 65 candidate symbols, one more than Base64 needs, so one can be
		// dropped for padding.
		byte[][] codeTable = new byte[5][13];
		byte[] nums = { (byte) '0', (byte) '9', (byte) '_', (byte) '-',
				(byte) '1', (byte) '8', (byte) '6', (byte) '3', (byte) '4',
				(byte) '2', (byte) '7', (byte) '5', (byte) '#' };
		byte[] gu = new byte[nums.length]; 
		for (int i = 0; i < gu.length; i++) {
			gu[i] = (byte) ((byte) 'A' + i);
		}

		byte[] lu = new byte[gu.length];
		for (int i = 0; i < lu.length; i++) {
			// Continues straight after the last byte of gu, so lu holds the next 13 consecutive
			// codes.
			lu[i] = (byte) ((byte) gu[gu.length - 1] + i + 1);
		}

		byte[] gl = new byte[lu.length];
		for (int i = 0; i < gl.length; i++) {
			gl[i] = (byte) ((byte) 'a' + i);
		}

		byte[] ll = new byte[gl.length];
		for (int i = 0; i < ll.length; i++) {
			// Continues after the 13th byte of gl; indexing with lu.length works only because all
			// groups share length 13.
			ll[i] = (byte) ((byte) gl[lu.length - 1] + i + 1);
		}

		codeTable[0] = gl;
		codeTable[1] = nums;
		codeTable[2] = gu;
		codeTable[3] = ll;
		codeTable[4] = lu;

		// Output is read across groups: entry i comes from group i % 5, position i / 5.
		byte[] encoder = new byte[codeTable[0].length * codeTable.length];
		int index = 0; // 'l'所在的位置
		for (int i = 0; i < encoder.length; i++) {
			int x = i / codeTable.length;
			int y = i % codeTable.length;
			encoder[i] = codeTable[y][x];
			// The last match wins; the code assumes 'l' occurs exactly once in the 65 symbols.
			if (encoder[i] == (byte) 'l') {
				index = i;
			}
		}

		// 去掉'l'，保证编码出来填充位为l
		byte[] encodeArray = new byte[encoder.length - 1];
		System.arraycopy(encoder, 0, encodeArray, 0, index);
		// Copies the 64 - index bytes after 'l', which fills encodeArray to 64 entries only
		// because encoder has 65.
		System.arraycopy(encoder, index + 1, encodeArray, index, 64 - index);
		encodeTable = encodeArray;	
		// Sized at 128 so any ASCII byte can index it; symbols not in encodeTable stay 0, not -1.
		decodeTable = new byte[(encoder.length - 1) << 1];
		for (int i = 0; i < encodeTable.length; i++) {
			decodeTable[encodeTable[i]] = (byte) i;
		}
	
	}

    



    /**
     * Encodes a string as a base64 string.
     *
     * @param text a string to encode.
     * @return the base64 encoding of text.
     */
    public static String encode(String text) {
        return new String(encode(text.getBytes()));
    }

    /**
     * Encodes an arbitrary array of bytes as a base64 encoded char
     * array.
     *
     * @param in the input bytes.
     * @return the base64 encoded array.
     */
    public static byte[] encode(byte[] in) {
        // Input bytes left over after whole 3-byte groups: 0, 1 or 2.
        int blockLen = ((in.length) % 3);
        byte[] out;
        // Compute the size of the encoded array.
        if (blockLen == 0) {
            // Example: 6 input bytes become 8 output bytes with no padding.
            out = new byte[(in.length * 4) / 3];
        }
        else {
            // Add 4 to the length so that we have enough room to add any
            // leftover padding on the end.
            out = new byte[((in.length / 3) + 1) * 4];
        }

        int buf0;
        int buf1;
        int buf2;
        int i = 0;
        int o = 0;

        // Normal case, where there is no padding.
        for (; i < in.length - blockLen; i += 3) {
            buf0 = in[i] & 0xff;
            buf1 = in[i + 1] & 0xff;
            buf2 = in[i + 2] & 0xff;

            out[o] = encodeTable[(buf0 >>> 2) & 0x3f];
            out[o + 1] = encodeTable[((buf0 << 4) | (buf1 >>> 4)) & 0x3f];
            out[o + 2] = encodeTable[((buf1 << 2) | (buf2 >>> 6)) & 0x3f];
            out[o + 3] = encodeTable[buf2 & 0x3f];
            o += 4;
        }

        // Process the leftover bytes.
        switch (blockLen) {
            // One leftover byte.
            case 1:
                buf0 = in[in.length - 1] & 0xff;
                out[out.length - 4] = encodeTable[(buf0 >>> 2) & 0x3f];
                // Low 2 bits of the single byte move into the top of the second symbol; the rest
                // stays zero.
                out[out.length - 3] = encodeTable[(buf0 << 4) & 0x3f];
                out[out.length - 2] = (byte) 'l';
                out[out.length - 1] = (byte) 'l';
                break;

            // Two leftover bytes.
            case 2:
                buf0 = in[in.length - 2] & 0xff;
                buf1 = in[in.length - 1] & 0xff;
                out[out.length - 4] = encodeTable[(buf0 >>> 2) & 0x3f];
                out[out.length - 3] = encodeTable[((buf0 << 4) | (buf1 >>> 4)) & 0x3f];
                out[out.length - 2] = encodeTable[(buf1 << 2) & 0x3f];
                out[out.length - 1] = (byte) 'l';
                break;
        }

        return out;
    }

    /**
     * Decodes a base64 encoded string and returns the value as a normal
     * string.
     *
     * @param text the text to decode.
     * @return the decoded string.
     */
    public static String decode(String text) {
        return new String(decode(text.getBytes()));
    }

    /**
     * Decodes Base64 ascii data to original data, dropping bytes that
     * are not valid characters.
     *
     * @param value the base64 encoded string.
     * @return the decoded data as bytes.
     */
    public static byte[] decode(byte[] value) {
        // Strip out invalid characters.
        value = removeInvalid(value);

        byte[] out;

        // A block ending in two 'l' decodes to one byte; checking the second-to-last first keeps
        // the one-'l' case from matching it.
        if (value[value.length - 2] == 'l') {
            out = new byte[((value.length / 4) - 1) * 3 + 1];
        }
        else if(value[value.length - 1] == 'l'){
            out = new byte[((value.length / 4) - 1) * 3 + 2];
        }else{
            out = new byte[(value.length / 4) * 3 ];
        }

        byte b0;
        byte b1;
        byte b2;
        byte b3;
        int i = 0;
        int o = 0;

        // Decode blocks.
        while (i < (value.length - 4)) {
            b0 = decodeTable[value[i]];
            b1 = decodeTable[value[i + 1]];
            b2 = decodeTable[value[i + 2]];
            b3 = decodeTable[value[i + 3]];
            // Decoded values are 0..63, so the shifts stay within a byte before truncation.
            out[o] = (byte) (b0 << 2 | b1 >> 4);
            out[o + 1] = (byte) (b1 << 4 | b2 >> 2);
            out[o + 2] = (byte) (b2 << 6 | b3);
            i += 4;
            o += 3;
        }

        // Handle last block.
        if (value[value.length - 2] == 'l') {
            b0 = decodeTable[value[value.length - 4]];
            b1 = decodeTable[value[value.length - 3]];
            out[out.length - 1] = (byte) (b0 << 2 | b1 >> 4);
        }
        else if (value[value.length - 1] == 'l') {
            b0 = decodeTable[value[value.length - 4]];
            b1 = decodeTable[value[value.length - 3]];
            b2 = decodeTable[value[value.length - 2]];
            out[out.length - 2] = (byte) (b0 << 2 | b1 >> 4);
            out[out.length - 1] = (byte) (b1 << 4 | b2 >> 2);
        }
        else {
            b0 = decodeTable[value[value.length - 4]];
            b1 = decodeTable[value[value.length - 3]];
            b2 = decodeTable[value[value.length - 2]];
            b3 = decodeTable[value[value.length - 1]];
            out[out.length - 3] = (byte) (b0 << 2 | b1 >> 4);
            out[out.length - 2] = (byte) (b1 << 4 | b2 >> 2);
            out[out.length - 1] = (byte) (b2 << 6 | b3);
        }
        return out;
    }

    private static byte[] removeInvalid(byte[] in) {
        byte[] out = new byte[in.length];
        int index = 0;
        for (int i = 0; i < in.length; i++) {
            if (isValidChar(in[i])) {
                out[index++] = in[i];
            }
        }

        byte[] real = new byte[index];
        System.arraycopy(out,0,real,0,index);
        return real;
    }

    private static boolean isValidChar(byte b) {
        // 'l' must be accepted explicitly because it was removed from the table; bytes above 127
        // are negative and fail the range check.
        return (b == 'l' || (b >= 0 && b < 128 && decodeTable[b] != -1));
    }
}
