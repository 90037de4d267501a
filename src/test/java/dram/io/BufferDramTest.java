/*
 * Checks that BufferDram chains appends, fills each {} from the arguments in order and puts a
 * newline before every line, the first line included, with none after the last.
 */
package dram.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BufferDramTest {

    @Test
    void buildsLinesWithLeadingNewline() {
        String text = new BufferDram().append("a").append("{}-{}", 1, 2).appendLast("end {}", "x").toString();
        assertEquals("\na\n1-2\nend x", text);
    }
}
