package com.sellavan.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageEncoderTest {
    @Test
    public void encodingIsStableAndHidesThePassword() {
        String once = MessageEncoder.encode("abc12345");
        assertEquals(once, MessageEncoder.encode("abc12345"));
        assertNotEquals("abc12345", once);
        assertNotEquals(once, MessageEncoder.encode("abc12346"));
    }
}
