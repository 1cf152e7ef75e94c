/*
 * Turns the server's XML reply into an HttpResult. The DOM parser builds the tree, code and msg
 * are read from the root, and each entry under result becomes one map key. children, child and
 * childText only ever look at direct children, so a tag of the same name deeper down is never
 * picked up.
 */
package com.solvimex.emoa.utils;

import com.solvimex.emoa.data.entity.HttpResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the XML reply of servlet/OaService.servlet into an HttpResult whose result is a map:
 * <pre>
 * &lt;response&gt;&lt;code&gt;0&lt;/code&gt;&lt;msg&gt;...&lt;/msg&gt;&lt;result&gt;
 *   &lt;entry key="2"&gt;1.0.1&lt;/entry&gt;                                   -&gt; "2" = "1.0.1"
 *   &lt;entry key="succeed"&gt;&lt;row&gt;&lt;sysid&gt;a&lt;/sysid&gt;&lt;/row&gt;...&lt;/entry&gt; -&gt; "succeed" = [{sysid=a}, ...]
 * &lt;/result&gt;&lt;/response&gt;
 * </pre>
 * An entry holding rows becomes a List of Map&lt;String, String&gt;, any other entry its text.
 */
public class XmlParseUtils {

    public static HttpResult parseXmlToMap(String xml) throws IOException {
        Element root;
        try {
            // The string is encoded as UTF-8 bytes for the parser. Any parser or configuration
            // failure is rethrown as IOException, so callers deal with a single exception type.
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(Charset.forName("UTF-8"))))
                    .getDocumentElement();
        } catch (Exception e) {
            throw new IOException("不是有效的XML: " + e.getMessage(), e);
        }
        HttpResult<Map<String, Object>> httpResult = new HttpResult<>();
        String code = childText(root, "code");
        // A reply without a code is not a success.
        httpResult.setCode(code == null ? -1 : Integer.parseInt(code.trim()));
        httpResult.setMsg(childText(root, "msg"));
        // LinkedHashMap keeps entries in document order. A repeated key replaces the earlier value
        // but keeps its first position.
        Map<String, Object> result = new LinkedHashMap<>();
        Element resultElement = child(root, "result");
        if (resultElement != null) {
            for (Element entry : children(resultElement, "entry")) {
                List<Element> rows = children(entry, "row");
                if (rows.isEmpty()) {
                    // getTextContent joins the text of all descendants. An entry whose child
                    // elements are not rows therefore yields their concatenated text.
                    result.put(entry.getAttribute("key"), entry.getTextContent());
                } else {
                    List<Map<String, String>> list = new ArrayList<>();
                    for (Element row : rows) {
                        // Each row gets a HashMap, so field order is not kept and a repeated field
                        // tag keeps its last value.
                        Map<String, String> map = new HashMap<>();
                        for (Element field : children(row, null)) {
                            map.put(field.getTagName(), field.getTextContent());
                        }
                        list.add(map);
                    }
                    result.put(entry.getAttribute("key"), list);
                }
            }
        }
        httpResult.setResult(result);
        return httpResult;
    }

    /**
     * The element children of parent, all of them when name is null.
     */
    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // Text, comment and whitespace nodes are skipped. getNodeName includes any namespace
            // prefix, so the name must match the tag as written.
            if (node.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(node.getNodeName()))) {
                list.add((Element) node);
            }
        }
        return list;
    }

    private static Element child(Element parent, String name) {
        List<Element> list = children(parent, name);
        // When a tag repeats, the first match wins. An absent tag gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    private static String childText(Element parent, String name) {
        Element element = child(parent, name);
        return element == null ? null : element.getTextContent();
    }
}
