// Replacement of the FileProvider class that B4A compiles into the project's package: a shared
// folder whose files other apps may read through content:// URIs of the small provider below
// (declared in the manifest), in place of androidx's FileProvider.
package belnonex.latina.rchangarfree;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.FileNotFoundException;

public class fileprovider {
	public String _sharedfolder = "";

	private static String folder() {
		return File.getDirInternal() + "/shared";
	}

	public String _initialize(BA ba) {
		_sharedfolder = folder();
		new java.io.File(_sharedfolder).mkdirs();
		return "";
	}

	public Object GetFileUri(String fileName) {
		return Uri.parse("content://" + BA.packageName + ".provider/" + Uri.encode(fileName));
	}

	/** Serves the files of the shared folder, read only. */
	public static class Provider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(new java.io.File(getContext().getFilesDir(), "shared/" + uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "application/zip";
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
