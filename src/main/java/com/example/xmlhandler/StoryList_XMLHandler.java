/*
 * Builds the video list as a SAX parser streams the file. Each opening video element appends a
 * fresh item, and each closing child element copies its collected text into the latest item. Items
 * are added before they are filled, so a list read in mid-parse can hold partly filled items.
 */
package com.example.xmlhandler;

import com.example.item.Item_VideoList;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a category file of the form
 * &lt;videos&gt;&lt;video&gt;&lt;id/&gt;&lt;category/&gt;&lt;name/&gt;&lt;type/&gt;&lt;url/&gt;&lt;image/&gt;&lt;description/&gt;&lt;/video&gt;...&lt;/videos&gt;
 * into one Item_VideoList per video element, in file order.
 */
public class StoryList_XMLHandler extends DefaultHandler {

	private ArrayList<Item_VideoList> itemsList = new ArrayList<Item_VideoList>();
	private Item_VideoList item;
	private StringBuilder value = new StringBuilder();

	public ArrayList<Item_VideoList> getItemsList() {
		return itemsList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Clearing the buffer here means value holds only the text since the latest opening tag,
		// so a child's text carries no whitespace from before it.
		value.setLength(0);
		if (qName.equals("video")) {
			item = new Item_VideoList();
			itemsList.add(item);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// The parser may split one element's text across several calls, so the pieces are appended
		// rather than replaced.
		value.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Trimming drops the indentation and line breaks around the text; the closing tags of
		// video and videos match no branch and are ignored.
		String text = value.toString().trim();
		if (qName.equals("id")) {
			item.setVideoId(text);
		} else if (qName.equals("category")) {
			item.setVideoCatName(text);
		} else if (qName.equals("name")) {
			item.setVideoName(text);
		} else if (qName.equals("type")) {
			item.setVideoType(text);
		} else if (qName.equals("url")) {
			item.setVideoUrl(text);
		} else if (qName.equals("image")) {
			item.setVideoImage(text);
		} else if (qName.equals("description")) {
			item.setVideoDesc(text);
		}
	}
}
