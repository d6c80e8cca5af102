/*
 * Wraps a byte array, checked non-null when constructed, as a Glide Resource whose size is the
 * array length and whose recycle does nothing.
 */
package app.data;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public class ByteArrayDataFetcher implements Resource<byte[]> {
  private final byte[] data;

  public ByteArrayDataFetcher(byte[] bytesData) {
    data = Preconditions.checkNotNull(bytesData);
  }

  @Override
  public byte[] get() {
    // Returns the stored array itself, so all callers share one array.
    return data;
  }

  @Override
  public void recycle() {
    // doesn't need to be released
  }

  @Override
  public int getSize() {
    return data.length;
  }

  @Override
  public Class<byte[]> getResourceClass() {
    return byte[].class;
  }
}
