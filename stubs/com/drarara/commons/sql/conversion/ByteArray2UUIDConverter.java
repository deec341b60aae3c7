// Stand-in for the maker's commons library (not to be had here): turns the 16 bytes of a database UUID into a UUID.
package com.drarara.commons.sql.conversion;

import java.nio.ByteBuffer;
import java.util.UUID;

public class ByteArray2UUIDConverter {
	public UUID convertFromDB(final byte[] pValue, final Class<?> pType) {
		final ByteBuffer lBuffer = ByteBuffer.wrap(pValue);
		return new UUID(lBuffer.getLong(), lBuffer.getLong());
	}
}
