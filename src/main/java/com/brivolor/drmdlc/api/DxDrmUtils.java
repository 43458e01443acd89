package com.brivolor.drmdlc.api;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.MediaColumns;

import com.brivolor.drmdlc.api.exceptions.DrmNotProtectedException;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

/**
 * This class provides DxDrm utilities
 * 
 */
class DxDrmUtils {

	
	public static final String FUSE_PATH = "/data/DxDrm/fuse";

	public static final String DX_NO_DECRYPT = "/noDecrypt";
	public static final String DX_PREPARE_TO_SEND = "/prepareToSend";
	public static final String DX_PART_ID = "/partId_";

	

	/**
	 * Compose multi-line text from given lines of text lines
	 * 
	 * @param SpecialInfoLines  Array of text lines to use for composition. 
	 *                          May not be null
	 * @return Composed single string constructed from given array of texts
	 */
	public static String composeMultiLineText(String[] SpecialInfoLines) {
		
		if (SpecialInfoLines == null) {
			return null;
		}
		
		int  numOfLines = SpecialInfoLines.length;
		// An empty array is not guarded: indexing element zero throws
		// ArrayIndexOutOfBoundsException. A null element is not guarded either and fails in the
		// StringBuffer constructor.
		StringBuffer tempStr = new StringBuffer(SpecialInfoLines[0]);
		// Lines are joined with a single newline and no trailing one, so {"a","b"} gives "a\nb".
		for (int i = 1 ; i < numOfLines ; i++) {
			tempStr.append("\n");
			tempStr.append(SpecialInfoLines[i]);
		}
		
		String resultStr = new String(tempStr);
		return(resultStr);
	}

	/**
	 * Supply intent corresponding to given input Mime-type.
	 * The intent represent in default the content usage according to
	 * content first characters: Image, Audio, Video or other.
	 * @param mime type of input or output file. 
	 * @return enumerator represents consume intent based on mime type
	 */
	public static EDxIntent getIntentFromMimeType(String mimeType) {
		if (mimeType == null) {
			return EDxIntent.DX_INTENT_PLAY;
		}

		// take the first five characters of the mime type
		int typeLength = mimeType.length();
		// Strings shorter than five characters cannot hold any of the prefixes tested below, so
		// they default to play.
		if (typeLength < 5) {
			return EDxIntent.DX_INTENT_PLAY;
		}

		String firstChars = mimeType.substring(0, 5);
		if (firstChars == null) {
			return EDxIntent.DX_INTENT_PLAY;
		}

		// determine intent according to mime type
		if (firstChars.equalsIgnoreCase("image")) {
			return EDxIntent.DX_INTENT_DISPLAY;
		}
		else if (firstChars.equalsIgnoreCase("audio")) {
			return EDxIntent.DX_INTENT_PLAY;
		}
		else if (firstChars.equalsIgnoreCase("video")) {
			return EDxIntent.DX_INTENT_PLAY;
		}
		else {
			// Any mime type not starting with image, audio or video, for example "application/x",
			// maps to execute rather than play.
			return EDxIntent.DX_INTENT_EXECUTE;
		}
	}

	/**
	 * Strip query part from DRM file name
	 * 
	 * @param drmFileName File name to strip
	 * @return New file name
	 * @throws FileNotFoundException
	 * @throws DrmNotProtectedException
	 */
	public static String parsDrmFileName(String drmFileName)
			throws FileNotFoundException, DrmNotProtectedException {
		if (drmFileName == null) {
			throw new FileNotFoundException();
		}

		// A bare path has no scheme and passes, while any scheme other than file or content, such
		// as http, is rejected as not protected.
		String scheme = Uri.parse(drmFileName).getScheme();
		if (scheme != null) {
			if ((!scheme.equals("file")) && (!scheme.equals("content"))) {
				throw new DrmNotProtectedException();
			}
		}

		// Strip off ? prefix
		String path = ((drmFileName != null) && (drmFileName
				.lastIndexOf(63/* ? */) != -1)) ? drmFileName.substring(0,
				drmFileName.lastIndexOf(63/* ? */)) : drmFileName;

		// Everything from the last '?' onward is dropped, so "a.dcf?x=1" becomes "a.dcf". A name
		// without '?' is returned unchanged.
		return path;
	}

	/**
	 * Splits text into lines of at most maxLen characters. A newline within reach wins first, then
	 * the last space at or before maxLen, and otherwise a hard cut of maxLen-1 characters plus
	 * "-". With maxLen 4, "abcdefg" becomes "abc-", "defg". maxLen must be at least 2, or
	 * substring(0, maxLen-1) fails or the loop makes no progress.
	 */
	public static String[] splitTextToLines(String cutData, int maxLen) {

		if (cutData == null) {
			return null;
		}

		Vector<String> cutDataLines = new Vector<String>();

		while (cutData.length() > 0) {
			int newLineIndex = cutData.indexOf(0x0A);

			// no need to cut data if a new line is found within maxLen in the current
			// cutData
			if ((newLineIndex > -1) && (newLineIndex <= maxLen)) {
				cutDataLines.add(cutData.substring(0, newLineIndex));
				// The newline itself is consumed, so consecutive newlines produce empty lines.
				cutData = cutData.substring(newLineIndex + 1);
				continue;
			}

			if (cutData.length() <= maxLen) {
				cutDataLines.add(cutData);
				break;
			} else {

				// No new line found
				// cut data at last space index
				int spaceIndex = cutData.lastIndexOf(32/* ' ' */, maxLen);
				if (spaceIndex > -1) {
					cutDataLines.add(cutData.substring(0, spaceIndex));
					// The space at the cut point is consumed and is not carried into the next
					// line.
					cutData = cutData.substring(spaceIndex + 1);
					continue;
				}

				// no space found
				// need to cut string at length maxLen - 1, and add hyphen at the end
				cutDataLines.add(cutData.substring(0, maxLen - 1) + "-");
				// The hyphen is added rather than taken from the text, so no character is lost:
				// the next chunk starts at index maxLen-1.
				cutData = cutData.substring(maxLen - 1);
			}
		}

		String[] array = new String[cutDataLines.size()];
		for (int i = 0; i < array.length; i++) {
			array[i] = (String) cutDataLines.elementAt(i);
		}

		// receives array of lines
		return array;
	}

	/* 
	 * Determine if given file is DRM file according to its extension
	 *  
	 * @param contentFileExt Content file extension
	 * @return True if matching extension: dcf, o4a, o4v, odf. False if not matching
	 * notice that the extension does not reveal everything - a file can be with one
	 * of these extensions and still not be a DRM asset
	 */
	public static boolean isDrmExtension (String contentFileExt) {
		// Matching is case-insensitive and on the extension alone, without the dot.
		if (contentFileExt == null)
			return false;
		if (contentFileExt.equalsIgnoreCase("dcf")) {
			return true;
		}
		if (contentFileExt.equalsIgnoreCase("o4a")) {
			return true;
		}
		if (contentFileExt.equalsIgnoreCase("o4v")) {
			return true;
		}
		if (contentFileExt.equalsIgnoreCase("odf")) {
			return true;
		}

		return false;
	}

	/**
	 * Get file name from URI
	 * @param ctx context used to query content URIs
	 * @param fileAsUri URI of the file
	 * @return file name
	 */

	public static String resolveFile(Context ctx, Uri fileAsUri) throws FileNotFoundException {
		if (fileAsUri == null) {
			throw new FileNotFoundException("Uri passed is null");
		}
		String fileStr = fileAsUri.toString();
		// Content URIs are resolved through the content resolver. File URIs are reduced to their
		// path, and any other string is returned as is.
		if (fileStr.startsWith("content://")) {
			
			if(ctx == null)
			{
				// A content URI with no context gives null, not an exception.
				return null;
			}
			String fileName = null;
			String id;
			Cursor cur;

			int nRows;
			try {
				id = fileAsUri.getLastPathSegment();
				if(id == null || id.length()==0)
				{
					//Uri matches to start of a provider and not to a specific file 
					return null;
				}
				// A non-numeric last segment throws NumberFormatException here, which the catch
				// below turns into FileNotFoundException.
				if(new Integer(id).intValue() == -1)
				{
					//Uri matches to start of a provider
					return null;
				}
				cur = ctx.getContentResolver().query(fileAsUri,
						new String[] { MediaColumns.DATA }, null, null, null);
			} catch (Exception err) {
				throw new FileNotFoundException("No entry for " + fileAsUri);
			}
			nRows = (cur == null) ? 0 : cur.getCount();

			// Exactly one row is required. The cursor is closed on every path before throwing.
			if (nRows != 1) {
				if (cur != null) {
					cur.close();
				}
				if (nRows == 0) {
					throw new FileNotFoundException("No entry for " + fileAsUri);
				}
				throw new FileNotFoundException("Multiple items at " + fileAsUri);
			}
			cur.moveToFirst();
			int column_index = cur.getColumnIndex(MediaColumns.DATA);
			if (column_index >= 0) {
				fileName = cur.getString(column_index);
			}
			cur.close();
			if (fileName == null) {
				// This is reached either when the DATA column is absent from the cursor or when
				// its value is null.
				throw new FileNotFoundException("Column " + MediaColumns.DATA
						+ " not found.");
			}
			return fileName;
		}
		else
		{
			if(fileStr.startsWith("file://"))
			{
				return fileAsUri.getPath();
			}
			else
			{
				return fileStr;
			}
			
		}
	}
	

	/**
	 * Determine if authority matches a DRM aware provider
	 * 
	 * @param Authority
	 *            string
	 * @return true if DRM aware authority, false if not
	 */

	public static boolean isDrmAwareAuthority(String authority) {
		if (authority == null)
			return false;

		// Exact, case-sensitive authority match.
		if (authority.equals("mms")) {
			return true;
		}
		if (authority.equals("media")) {
			return true;
		}
		if (authority.equals("com.android.email.attachmentprovider")) {
			return true;
		}
		if (authority.equals("com.android.email.provider")) {
			return true;
		}

		return false;
	}

	// Get current thread stack trace
	public static String getStackTrace() {
		// The exception is never thrown. It is created only to capture the current call stack for
		// the text dump.
		Throwable e = new IllegalArgumentException("Dummy Throwable");
		StringWriter errors = new StringWriter();
		e.printStackTrace(new PrintWriter(errors));
		return errors.toString();
	}
}
