/*
 * Two round-trip checks on util helpers, run under Robolectric. The first builds a server-style
 * answer by URL-encoding JSON and then Base64-encoding it, runs it back through JsonUtils and
 * UrlUtils, and parses it into LoginRequest. The second checks HashUtil's MD5 of a string against
 * a known value and against the MD5 of a file holding the same bytes.
 */
package com.android.ohzb.util;

import static org.junit.Assert.assertEquals;

import com.android.ohzb.entity.netbean.LoginRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

/**
 * The rules every request rests on: an API answer's decode path, and the MD5 that keys the HTTP
 * cache and checks downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiAnswerDecodingTest {

    @Test
    public void anEncodedAnswerDecodesBackToTheEntity() throws Exception {
        // The message holds an ampersand, a percent sign, a plus and spaces, all of which URL
        // encoding changes: "100% + " becomes "100%25+%2B+", so a decode that mixed up a literal
        // plus and an encoded space would fail the message check.
        String json = "{\"code\":-1,\"msg\":\"密码错误 & 100% + 再试\",\"uid\":\"100001\"}";
        String body = Base64Codec.encode(URLEncoder.encode(json, "UTF-8"));

        // The calls are nested, so decodeJsonString runs first on the raw body and decodeUrl last,
        // the reverse of the encoding above.
        String decoded = UrlUtils.decodeUrl(JsonUtils.stripJsonQuotes(JsonUtils.decodeJsonString(body)));
        LoginRequest answer = JsonUtils.fromJson2(LoginRequest.class, decoded);

        // code is compared as an int and uid as a string, matching the JSON's bare number and its
        // quoted value.
        assertEquals(-1, answer.code);
        assertEquals("密码错误 & 100% + 再试", answer.msg);
        assertEquals("100001", answer.uid);
    }

    @Test
    public void md5OfTextAndOfAFileAgree() throws Exception {
        // The expected value is the well-known MD5 of "abc", written as 32 lowercase hex
        // characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.hash("abc"));
        File file = File.createTempFile("md5", ".bin");
        // The stream is closed before hashing, so all three bytes are on disk when fileMd5 reads
        // the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes("UTF-8"));
        }
        // Comparing against hash("abc") means text hashing and file hashing must agree on bytes
        // and on hex format.
        assertEquals(HashUtil.hash("abc"), HashUtil.fileMd5(file));
    }
}
