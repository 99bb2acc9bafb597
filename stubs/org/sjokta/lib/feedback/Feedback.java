// Plain stand-in for the maker's feedback library (org.sjokta.lib.feedback), whose server is not
// served: nothing is fetched.
package org.sjokta.lib.feedback;

import android.content.Context;

public class Feedback {
	public Feedback(Context context) {
	}

	public void getMessage() {
	}
}
