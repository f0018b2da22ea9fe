package com.brinedor.locker.Utils.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Java serialization: the value (a String or any Serializable object graph) is written with
 * ObjectOutputStream and read back as the same type. A value that is not Serializable fails with
 * NotSerializableException.
 */
public class ObjectSerializer implements Serializer {

	@Override
	public void write(Object value, OutputStream out) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeObject(value);
		oos.flush();
	}

	@Override
	public Object read(InputStream in) throws IOException {
		ObjectInputStream ois = new ObjectInputStream(in);
		try {
			return ois.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}
}
