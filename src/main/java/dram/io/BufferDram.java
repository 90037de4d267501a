/*
 * Builds multi-line text in a growable char buffer; each append method returns this so calls can
 * chain, and toString yields the text gathered so far.
 */
package dram.io;

import cn.hutool.core.util.StrUtil;

import jodd.buffer.FastCharBuffer;

public class BufferDram {

    private FastCharBuffer fb = new FastCharBuffer();

    public BufferDram append(String str) {
        // While the buffer is still empty a newline goes first, so text started with append begins
        // on a fresh line.
        if(fb.isEmpty()) {
            fb.append("\n");
        }
        fb.append(str+"\n");
        return this;
    }

    public BufferDram append(CharSequence template, Object... params) {
        return append(StrUtil.format(template, params));
    }

    /**
     * Unlike append, adds no newline before or after the text.
     */
    public BufferDram appendLast(String str) {
        fb.append(str);
        return this;
    }

    public BufferDram appendLast(CharSequence template, Object... params) {
        return appendLast(StrUtil.format(template, params));
    }

    @Override
    public String toString() {
        return fb.toString();
    }

}
