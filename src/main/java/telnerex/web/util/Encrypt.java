package telnerex.web.util;

import telnerex.cte.cvsession.CvConversionUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * @overview This class is used for Encrypt the user password.
 *
 */
public abstract class Encrypt
{
	public static String encryptionVersion3(String plainTextOrEncryptedPassword) throws NoSuchAlgorithmException, 
	UnsupportedEncodingException,
	NoSuchPaddingException,
	InvalidKeyException,
	IllegalBlockSizeException,
	BadPaddingException
	{
		byte[] CVPWD_DEFAULT_ENC_KEY_V3_BYTES = null;
		MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
		// compute the hash of CVPWD_DEFAULT_ENC_KEY_V3 to get CVPWD_ENC_KEY
		CVPWD_DEFAULT_ENC_KEY_V3_BYTES = "<CVPWD_DEFAULT_ENC_KEY_V3>".getBytes("UTF-8");
		messageDigest.update(CVPWD_DEFAULT_ENC_KEY_V3_BYTES);
		byte[] digestedBytes = messageDigest.digest();
		CVPWD_DEFAULT_ENC_KEY_V3_BYTES = null;
		SecretKeySpec secretKeySpec = new SecretKeySpec(digestedBytes, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
		byte[] plainTextPasswordBytes = plainTextOrEncryptedPassword.getBytes("UTF-8");
		plainTextOrEncryptedPassword = null;
		String wrappedEncryptedPasswordWithoutVersion = cvWrapVersion3(cipher, plainTextPasswordBytes);
		if (wrappedEncryptedPasswordWithoutVersion == null)
		{
		return null;
		}
		return '3' + wrappedEncryptedPasswordWithoutVersion;
	}
    /*
    * A for 128-bit (16 bytes)
    * A = (A[0], A[1], ..., A[hbs-1], A[hbs], A[hbs+1], ..., A[hbs*2-1]) 
    * , where hbs = half the cipher block size in bytes
    * R = (R[0], R[1], ..., R[hbs - 1], R[hbs], R[hbs + 1], ..., R[hbs*n-1])
    * , where n is the number of half blocks in R
    */    
   private static String cvWrapVersion3(Cipher cipher, byte[] binaryPlainTextPassword) throws IllegalBlockSizeException, 
   BadPaddingException
   {
      int blockSize = cipher.getBlockSize(); //we expect it to be 16
      int hbs = blockSize / 2;
      
      byte[] A = new byte[hbs*2];
      
      //one extra half block for the leading value and one for padding
      byte[] R = new byte[((binaryPlainTextPassword.length/hbs) + 2)*hbs];
      
      int pad;
      //R[hbs:] = binaryPlainTextPassword
      for(int i = 0; i < binaryPlainTextPassword.length; ++i)
      {
         R[i+hbs] = binaryPlainTextPassword[i];
      }
      
      //padding R
      pad = R.length - hbs - binaryPlainTextPassword.length;
      for(int i = hbs + binaryPlainTextPassword.length; i < R.length; ++i)
      {
         R[i] = (byte)pad;
      }

      //short initial vector
      //0XA6A6A6A6A6A6A6A6
      for(int i = 0; i < hbs; ++i)
      {
         A[i] = (byte)0xA6;
      }

      //wrapping
      //hblocks = number of data half blocks in R
      int hblocks = R.length/hbs - 1;
      
      int ptr;
      byte[] encryptedBytes;
      int t=1;
      int rptr;
      for(int j = 0; j < 6; ++j) 
      {
         rptr = hbs;
         for(int i = 0; i < hblocks; ++i) 
         {
            int index= rptr;
            //A[hbs:] = R[rptr:]
            for(int a = hbs; a < A.length; ++a)
            {
               A[a] = R[index++];
            }

            //encrypted = AES_ENC(A)
            encryptedBytes = cipher.doFinal(A);

            //A[0:hbs] = encrypted[0:hbs]
            for(int a = 0; a < hbs; ++a)
            {
               A[a] = encryptedBytes[a];
            }

            //A = XOR(A, t), where t = (hblocks*j)+i+1
            ptr=hbs-1;
            for(int t1=t; t1 > 0; t1 = t1>>8) 
            {
               A[ptr--] ^= (t1&(0xff));
            }

            //R[rptr:] = encrypted[hbs:]
            index = rptr;
            for(int r = hbs; r < encryptedBytes.length; ++r)
            {
               R[index++] = encryptedBytes[r];

            }

            ++t;
            rptr = rptr + hbs;
         }
      }
      
      //R[0:hbs] = A[0:hbs]
      for(int i =0; i < hbs; ++i)
      {
         R[i] = A[i];
      }
      
      String encryptedPasswordWithoutVersion = CvConversionUtils.bytesToHexadecimalString(R);
      return encryptedPasswordWithoutVersion;

   }
}
