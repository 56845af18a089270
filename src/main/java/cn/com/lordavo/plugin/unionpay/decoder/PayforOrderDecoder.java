package cn.com.lordavo.plugin.unionpay.decoder;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import cn.com.lordavo.plugin.unionpay.entity.PayforOrderXmlEntity;

/**
 * Reads the xml answer to a payment for an order; the fields it lacks, or all of them when the
 * xml cannot be read, stay null.
 */
public class PayforOrderDecoder {

	public PayforOrderXmlEntity getParserData(String xml) {
		PayforOrderXmlEntity entity = new PayforOrderXmlEntity();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			// Only start tags are looked at. Text, end tags and the rest are passed over until
			// END_DOCUMENT.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if ("respCode".equals(name)) {
					// nextText reads the element's text and moves to its end tag. A tag that
					// appears twice keeps its last value.
					entity.setRespCode(parser.nextText());
				} else if ("respDesc".equals(name)) {
					entity.setRespDesc(parser.nextText());
				} else if ("merchantOrderId".equals(name)) {
					entity.setMerchantOrderId(parser.nextText());
				} else if ("merchantOrderTime".equals(name)) {
					entity.setMerchantOrderTime(parser.nextText());
				} else if ("merchantOrderAmt".equals(name)) {
					entity.setMerchantOrderAmt(parser.nextText());
				}
			}
		} catch (Exception e) {
			// On a null or unreadable xml, the fields read so far stay set and the rest stay null.
			e.printStackTrace();
		}
		return entity;
	}
}
