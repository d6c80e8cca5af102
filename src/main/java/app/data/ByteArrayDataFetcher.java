package app.data;

import checks.Preconditions;

import engine.Resource;

/**
 * Reports its size as the array length, so a 1024-byte array gives 1024.
 */
public class ByteArrayDataFetcher implements Resource<byte[]> {
  private final byte[] data;

  public ByteArrayDataFetcher(byte[] bytesData) {
    data = Preconditions.checkNotNull(bytesData);
  }

  @Override
  public byte[] get() {
    return data;
  }

  @Override
  public void recycle() {
    // doesn't need to be released
  }

  @Override
  public int getDataSize() {
    return data.length;
  }

  @Override
  public Class<byte[]> getDataClass() {
    return byte[].class;
  }
}
