// Replacement of the ArchiverPlus library's zip object over java.util.zip. Files are added to an
// existing zip (it is rewritten with the old entries first); the password argument is not applied.
package b4a.flm.archiverplus;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ArchiverPlusZip {
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
	}

	public void UnZip(BA ba, String zipFile, String destDir, String password) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
		try {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				File f = new File(destDir, e.getName());
				if (e.isDirectory()) {
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(f);
				try {
					copy(in, out);
				} finally {
					out.close();
				}
			}
		} finally {
			in.close();
		}
	}

	private static void write(ZipOutputStream out, File f, String name) throws IOException {
		if (f.isDirectory()) {
			String[] children = f.list();
			for (String c : children)
				write(out, new File(f, c), name + "/" + c);
			return;
		}
		out.putNextEntry(new ZipEntry(name));
		InputStream in = new FileInputStream(f);
		try {
			copy(in, out);
		} finally {
			in.close();
		}
		out.closeEntry();
	}

	/** Adds the file or the folder tree under its own name to the zip, keeping what the zip holds. */
	private static void add(String source, String zipFile) throws IOException {
		File zip = new File(zipFile), tmp = new File(zipFile + ".tmp");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp));
		try {
			if (zip.exists()) {
				ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
				try {
					for (ZipEntry e; (e = in.getNextEntry()) != null;) {
						out.putNextEntry(new ZipEntry(e.getName()));
						copy(in, out);
						out.closeEntry();
					}
				} finally {
					in.close();
				}
			}
			File src = new File(source);
			write(out, src, src.getName());
		} finally {
			out.close();
		}
		zip.delete();
		if (!tmp.renameTo(zip))
			throw new IOException("Cannot write " + zipFile);
	}

	/** A folder that does not exist adds nothing. */
	public void AddFolderToZip(BA ba, String folder, String zipFile, String password) throws IOException {
		if (new File(folder).isDirectory())
			add(folder, zipFile);
	}

	public void AddFileToZip(BA ba, String file, String zipFile, String password) throws IOException {
		add(file, zipFile);
	}
}
