package com.brinedor.locker.Utils.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * How FileCache turns a value into the bytes of its file and back. The streams are opened and
 * closed by FileCache.
 */
public interface Serializer {

	void write(Object value, OutputStream out) throws IOException;

	Object read(InputStream in) throws IOException;
}
