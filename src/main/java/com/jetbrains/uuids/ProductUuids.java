/*
 * Builds fourteen public UUID constants once, when the class loads. The static initializer derives
 * an eight-byte DES key from a long, then decrypts length-prefixed chunks of two string blobs in
 * CBC mode with a zero IV. Each decrypted byte array becomes a String through decodeUtf8, and the
 * results are parsed in order into uuid0 through uuid13. A static int state is read and written
 * through getState and setState, and stateCode maps it to a number.
 */
package com.jetbrains.uuids;

import com.intellij.ide.hashing.l0;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import guard.runtime.FlowException;

public class ProductUuids  {
  /**
   * Shared flag read by the initializer and stateCode; at load it is set to 0x69 only when it is
   * already nonzero.
   */
  private static int state;
  
  public static UUID uuid0;
  public static UUID uuid1;
  public static UUID uuid2;
  public static UUID uuid3;
  public static UUID uuid4;
  public static UUID uuid5;
  public static UUID uuid6;
  public static UUID uuid7;
  public static UUID uuid8;
  public static UUID uuid9;
  public static UUID uuid10;
  public static UUID uuid11;
  public static UUID uuid12;
  public static UUID uuid13;
  
  // Decrypts the UUID constants with a DES key derived at runtime
  static {
    try {
      long longValue = l0.a(6091905978246004093L, 8295961525072127866L, null).a(85412507627264L) ^ 0x7da71dd122c9L;
      if (ProductUuids.getState() != 0)
        ProductUuids.setState(0x69);
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];
      // Splits the long into key bytes, most significant first: shifting left by index*8 and then
      // unsigned right by 56 leaves one byte, so index 0 takes the top byte and index 7 the
      // lowest.
      for (int index = 0; index < 8; index ++)
        keyBytes[index] = (byte)(longValue<<index*8>>>56);
      cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(keyBytes)),
        new IvParameterSpec(new byte[8]));
      String[] decoded = new String[14];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      // Chunk lengths are chars read from the blob itself; the first is 40 ('('), so position goes
      // from -1 to 0 and the chunk is [0,40), then the char at 40 gives the next length and the
      // increment at the loop top skips past it.
      char chunkLength = '(';
      int position = -1;
      while (true) {
        position++;
        decoded[count ++] = ProductUuids.decodeUtf8(cipher.doFinal(data.substring(position, position + chunkLength).getBytes("ISO-8859-1"))).intern();
        if ((position += chunkLength) >= dataLength)
          break;
        chunkLength = data.charAt(position);
      }
      // This blob keeps filling decoded from where count stopped, so the two loops together must
      // yield exactly fourteen strings for the assignments below.
      String moreData = "";
      int length = moreData.length();
      char moreChunkLength = '(';
      int morePosition = -1;
      while (true) {
        morePosition++;
        decoded[count ++] =
          ProductUuids.decodeUtf8(cipher.doFinal(moreData.substring(morePosition, morePosition + moreChunkLength).getBytes("ISO-8859-1"))).intern();
        if ((morePosition += moreChunkLength) >= length)
          break;
        moreChunkLength = moreData.charAt(morePosition);
      }
  ProductUuids.uuid0 = UUID.fromString(decoded[0]);
  ProductUuids.uuid1 = UUID.fromString(decoded[1]);
  ProductUuids.uuid2 = UUID.fromString(decoded[2]);
  ProductUuids.uuid3 = UUID.fromString(decoded[3]);
  ProductUuids.uuid4 = UUID.fromString(decoded[4]);
  ProductUuids.uuid5 = UUID.fromString(decoded[5]);
  ProductUuids.uuid6 = UUID.fromString(decoded[6]);
  ProductUuids.uuid7 = UUID.fromString(decoded[7]);
  ProductUuids.uuid8 = UUID.fromString(decoded[8]);
  ProductUuids.uuid9 = UUID.fromString(decoded[9]);
  ProductUuids.uuid10 = UUID.fromString(decoded[10]);
  ProductUuids.uuid11 = UUID.fromString(decoded[11]);
  ProductUuids.uuid12 = UUID.fromString(decoded[12]);
  ProductUuids.uuid13 = UUID.fromString(decoded[13]);
    } catch (Throwable t) {
      // Lets any Throwable, checked ones from the cipher calls included, leave the static
      // initializer without a throws clause.
      throw rethrow(t);
    }
  }

  public static void setState(int i) {
    state = i;
  }

  public static int getState() {
    return state;
  }

  public static int stateCode()
    {
          // Returns 12 when state is 0 and 0 for any other value.
          int current = ProductUuids.getState();
          try {
            if (current == 0)
              return 12;
            return 0;
          } catch (FlowException e) {
            throw reThrow(e);
          }
          }

  private static FlowException reThrow(FlowException U) {
    return U;
  }

  /**
   * Decodes one- to three-byte UTF-8 sequences; for example 0xE2 0x82 0xAC gives 0x2000|0x80|0x2C
   * = 0x20AC, and a three-byte lead within the last two bytes is dropped.
   */
  private static String decodeUtf8(byte[] b)
  {
    int i0 = 0;
    int length = b.length;
    char[] chars = new char[length];
    for (int i = 0; i < length; ++i)
    {
      int b1 = b[i];
      b1 &= 0xFF;
      if (b1 < 192)
        chars[i0++] = (char) b1; 
      else if (b1 < 224)
      {
        char c = (char) b[++i];
        c &= 0x3F;
        c = (char) (c | (char) ((b1 & 0x1F) << 6));
        chars[i0++] = c;
      }
      else if (i < length - 2)
      {
        char c = (char) b[++i];
        c &= 0x3F;
        c = (char) ((c << 6) | (char) ((b1 & 0xF) << 12));
        char c2 =  (char) b[++i];
        c2 &= 0x3F;
        c = (char) (c | c2);
        chars[i0++] = c;
      }
    }

    return new String(chars, 0, i0);
    }

  // Throws any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable propagates unchanged while callers see a
    // RuntimeException return type they can throw.
    throw (T) thrown;
  }
}
