/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding through the SunJCE
 * provider, using one key held by a process-wide instance. createInstance builds that instance
 * from a raw or Base64-form key, and getInstance hands it out. encrypt, decrypt and the
 * PasswordEncoder method encode all share its one Cipher object and re-initialise it on every
 * call. Text is converted to and from UTF-8 bytes on both sides, and generateKey produces a new
 * Base64-form key from the random source that createInstance sets up.
 */
package telnerex.web.util;

import telnerex.cte.util.PasswordEncoder;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class   TripleDESCipher implements PasswordEncoder { 
	private static final String UNICODE_FORMAT = "UTF8";
	private static final String ENCRYPTION_SCHEME_FULL = "DESede/CBC/PKCS5Padding"; 
	private static final String ENCRYPTION_SCHEME = "DESede"; 
	private static final String ALGORITHM_PROVIDER = "SunJCE";	

	private static Logger logger = LoggerFactory.getLogger(TripleDESCipher.class);

	/**
	 * Stays null until createInstance runs; getInstance returns whatever is held here.
	 */
	private static TripleDESCipher instance;
	private static SecureRandom prngInstnace;
	private SecretKey key; 
	/**
	 * One Cipher is reused by every call and re-initialised before each operation, which is why
	 * the methods that use it are synchronized.
	 */
	private Cipher cipher; 
	private IvParameterSpec iv;
	 
	public static synchronized void createInstance (String privateKey, boolean isPrivateKeyBase64Encoded) {
		synchronized ( TripleDESCipher.class) {
			// A new instance is built only when none exists or the last attempt left key or cipher
			// null; once one succeeds, later calls with a different key have no effect.
			if(instance == null || instance.key == null || instance.cipher == null) {
				prngInstnace = new SecureRandom();
				
				instance = new TripleDESCipher (privateKey, isPrivateKeyBase64Encoded );
				 
			}
		}
	}
	
	public static TripleDESCipher getInstance( ) {
		synchronized ( TripleDESCipher.class) {
			return TripleDESCipher.instance;
		}
	}
	
	/**
	 * Any failure here (empty key, key decoding, unknown algorithm or provider) is logged and
	 * swallowed, leaving key or cipher null. encrypt and decrypt then throw "Cipher Key not
	 * available", and a later createInstance tries again.
	 */
	private TripleDESCipher (String privateKey, boolean isPrivateKeyBase64Encoded ) {
		try {
			if ( privateKey == null || privateKey.length() <= 0 ) {
				 throw new Exception ("Private Key not defined");
			} 

			logger.debug("Creating Cipher Key");
			byte[] privateKeyBytes = null;
			
			if ( isPrivateKeyBase64Encoded ) {
				privateKeyBytes = Base64.decode ( privateKey );	
			} else {
				privateKeyBytes = privateKey.getBytes(UNICODE_FORMAT);
			}
			// all-zero IV
			iv =  new IvParameterSpec ( new byte[8]);
			// The key length is not checked here; a size DESede cannot use only shows up as an
			// exception when cipher.init runs in encrypt or decrypt.
			key = new SecretKeySpec(privateKeyBytes, ENCRYPTION_SCHEME);  
			logger.debug("Cipher Key " + key.toString());
			
			logger.debug("Creating Cipher");
			cipher = Cipher.getInstance(ENCRYPTION_SCHEME_FULL,   ALGORITHM_PROVIDER);
			logger.debug("Cipher " + cipher.getAlgorithm());
		} catch (Throwable t) {
			logger.error("Error", t);
		}
		
		
		
	}
	
	/**
	 * Convert plain text to encrypted text, optionally encoded to Base64
	 * @param plainText			Expecting Characters set of "UTF8"
	 */
	public synchronized  String encrypt (String plainText, boolean  encodeBase64)   throws Exception {
		// PKCS5 padding rounds the input up to the next multiple of 8 bytes and always adds at
		// least one byte: 5 input bytes give 8 bytes of ciphertext, 8 give 16.
		byte [] cipherText = encrypt ( plainText );
		return ( ( encodeBase64)? Base64.encode ( cipherText ) : new String (cipherText, UNICODE_FORMAT )  );
		
	}
	
	/**
	 * Convert plain text to encrypted bytes
	 */
	public synchronized  byte[] encrypt (String plainText)   throws Exception {
		
		if ( key == null || cipher == null ) {
			throw new Exception ("Cipher Key not available");
		}
		logger.debug("Encrypting...");
		cipher.init(Cipher.ENCRYPT_MODE, key, iv); 
		byte [] cipherText = cipher.doFinal (plainText.getBytes(UNICODE_FORMAT));
		
		
		logger.debug("Encryption Completed.");
		return cipherText;
		
	}
	
	/**
	 * Convert text encoded to Base64 to decrypted text
	 * @return		decrypted text
	 */
	public synchronized  String decrypt (String codedText)	 throws Exception {
		// Treats the input as Base64 text by default.
		return decrypt ( codedText, true );
	}
	
	public synchronized  String decrypt (String codedText, boolean isBase64Encoded)   throws Exception   {   
		
		if ( key == null || cipher == null ) {
			throw new Exception ("Cipher Key not available");
		}

		logger.debug("Decrypting...");		
		byte [] encypted;
		
		if ( isBase64Encoded ) {
			encypted = Base64.decode ( codedText );						
		} else {
			encypted = codedText.getBytes(UNICODE_FORMAT);
		}
		
		
		// Decryption needs the same key and IV that encryption used; doFinal checks the padding
		// and can throw when the key or the data does not match.
		cipher.init(Cipher.DECRYPT_MODE, key, iv);
		byte[] decrypted = cipher.doFinal(encypted);
		
		logger.debug("Decryption Completed.");
		return new String( decrypted, UNICODE_FORMAT);   
   }

   public byte[] encode(byte[] plainText) { 
		try {
			// The bytes are decoded as UTF-8 before encryption and the raw ciphertext is returned;
			// any failure is logged and yields null rather than an exception.
			return encrypt ( new String ( plainText, UNICODE_FORMAT ) );
		} catch (Exception e) {
			logger.error("Error ", e );
			return null;
		} 
   }
   
   // ################################## UTILITY FUNCTIONS ###################### 
	public static String  generateKey ( ) throws Exception {
		try {
	      logger.debug("Creating Key Generator");
	      
	      KeyGenerator keyGen = KeyGenerator.getInstance(ENCRYPTION_SCHEME);
	      
	      // Takes its randomness from the SecureRandom that createInstance assigns.
	      keyGen.init(prngInstnace);
	      SecretKey secretKey = keyGen.generateKey();
	      logger.debug("Key Generated " + secretKey.getAlgorithm() );
	      // With the DESede default key size of 168 bits, the encoded key is 24 bytes, parity bits
	      // included.
	      String key = Base64.encode ( secretKey.getEncoded() );
		 
	      return key;
			 
		}catch (NoSuchAlgorithmException nsae) {
			logger.error("Error creating Key Generator", nsae);
		}
		
		// Reached only when no DESede key generator is available; other exceptions propagate to
		// the caller.
		return null;
		
	}

}
