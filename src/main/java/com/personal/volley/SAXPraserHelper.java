/*
 * SAX handler that groups XML into lists of flat string maps: each element named in listTags opens
 * a new list, and the text of every other element is stored in the current map under that
 * element's name. A stack of list indices tracks nested list elements, so closing one resumes the
 * last map of the enclosing list. initTagNames must run before parsing, because it creates the
 * stack, text buffer and result lists.
 */
package com.personal.volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Lists 列表Helper 类
 */
public class SAXPraserHelper extends DefaultHandler {  

	/**
	 * 初始化 Xml tag节点名称 List
	 * @param tagNames Xml tag节点名称 List
	 */
	public void initTagNames(String[] tagNames) {
		listTags = tagNames;
		nodeStack = new Stack<Integer>();
		currentText = new StringBuffer();
		lists = new ArrayList<List<Map<String, Object>>>();
	}

	public List<List<Map<String, Object>>> getResults(){
		return lists;
	}
	
	@Override  
    public void startElement(String uri, String localName, String name,  
            Attributes attributes) throws SAXException { 
		// Text collects per element, so it restarts at every start tag.
		currentText.setLength(0);
		if (listTags != null) {
			Boolean isItem = true;
			for (int i = 0; i < listTags.length; i++) {
				if (listTags[i].equals(localName)) {
					isItem = false;
					item = new ArrayList<Map<String, Object>>();
					lists.add(item);
					nodeStack.push(lists.size() - 1);
					result = new HashMap<String, Object>();
					item.add(result);
					break;
				}
			}
			// A name that the current map already holds starts a new record; with tag list,
			// <list><a>1</a><a>2</a></list> yields [[{a=1},{a=2}]].
			if (isItem && result != null && item != null) {
				if (result.get(localName) != null) {
					result = new HashMap<String, Object>();
					item.add(result);
				}
			}
		}
    }
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {  
		currentText.append(ch, start, length);
    }

	@Override  
    public void endElement(String uri, String localName, String name)  
    		throws SAXException {  
		if (listTags != null) {
			Boolean isItem = true;
			for (int i = 0; i < listTags.length; i++) {
				if (listTags[i].equals(localName)) {
					isItem = false;
					int listIndex = -1;
					// Closing a list tag pops its index and restores the enclosing list and its
					// last map as current.
					nodeStack.pop();
					if (!nodeStack.empty()) {
						listIndex = nodeStack.peek();
					}
					if (listIndex >= 0 && listIndex < lists.size()) {
						item = lists.get(listIndex);
						if (item.size() > 0) {
							result = item.get(item.size() - 1);
						}
					}
					break;
				}
			}
			if (isItem && result != null) {
				// Stores the element's text, overwriting any earlier value under the same name in
				// this map.
				result.put(localName, currentText.toString());
			}
		}
    	currentText.setLength(0);
    }
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	/**
	 * Map currently receiving element values.
	 */
	private Map<String, Object> result;
	
    private List<Map<String, Object>> item;
	
	/**
	 * Every list in the order its opening tag appeared.
	 */
	private List<List<Map<String, Object>>> lists;
	
	private StringBuffer currentText;
	
	/**
	 * Indices into lists for the list elements still open.
	 */
	private Stack<Integer> nodeStack;
	
	private String[] listTags;
}
