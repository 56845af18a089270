/*
 * Stand-in for afinal's AjaxParams (see FinalHttp): the fields of a form.
 */
package net.tsz.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		// Keeps a null value, which afinal drops; toString then throws.
		fields.put(key, value);
	}

	/** The form, URL-encoded. */
	@Override
	public String toString() {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> field : fields.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(field.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
		return form.toString();
	}
}
