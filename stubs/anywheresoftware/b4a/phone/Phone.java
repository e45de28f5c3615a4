// Replacement of the B4A Phone library's PhoneIntents and ContentChooser.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class Phone {
	public static class PhoneIntents {
		public static Intent OpenBrowser(String url) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
	}

	/** Lets the user pick a content; the result is raised as eventname_result(success, dir, fileName). */
	public static class ContentChooser {
		private String eventName;

		public void Initialize(String eventName) {
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		public void Show(final BA ba, String mimeType, String title) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
			ba.startActivityForResult(new BA.ActivityResult() {
				public void onResult(int resultCode, Intent data) {
					Uri uri = data == null ? null : data.getData();
					if (resultCode != Activity.RESULT_OK || uri == null)
						ba.raiseEvent2(null, true, eventName + "_result", false, false, "", "");
					else if ("file".equals(uri.getScheme())) {
						java.io.File f = new java.io.File(uri.getPath());
						ba.raiseEvent2(null, true, eventName + "_result", false, true, f.getParent(), f.getName());
					} else
						ba.raiseEvent2(null, true, eventName + "_result", false, true, File.CONTENT, uri.toString());
				}
			}, Intent.createChooser(i, title));
		}
	}
}
