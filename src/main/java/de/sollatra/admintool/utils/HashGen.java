package de.sollatra.admintool.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Erzeugt Hashwerte von Zeichenketten als Hex-String in Kleinbuchstaben,
 * z.B. fuer die Admin-Passwoerter in der Tabelle admintool.
 */
public class HashGen {

	/** der mit setAlgorithm gewaehlte Algorithmus, z.B. "MD5" */
	private static String algorithm = "MD5";

	public static void setAlgorithm(String algo) {
		algorithm = algo;
	}

	/**
	 * liefert den Hashwert des Textes mit dem gewaehlten Algorithmus
	 *
	 * @param text - der zu hashende Text
	 * @return den Hashwert als Hex-String in Kleinbuchstaben (bei MD5 32 Zeichen)
	 */
	public static String md5LowerCase(String text) {
		try {
			byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("Hash-Algorithmus nicht vorhanden: " + algorithm, e);
		}
	}
}
