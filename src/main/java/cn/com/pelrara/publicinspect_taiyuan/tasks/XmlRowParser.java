/*
 * SAX handler that turns each row element of an XML string into an object through a RowMapper and
 * returns the objects in document order. Inside a row, the text of each child element is stored in
 * a map under the element name. The map goes to the mapper when the row closes. Parse state lives
 * in fields and instance is one shared object, so each instance serves one parse at a time.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class XmlRowParser extends DefaultHandler {

  public static XmlRowParser instance = new XmlRowParser();
  private int depth = 0;//层数
  private List rows = null;//数据缓冲
  private Map currentRow = null;//临时数据行
  private String currentElement = null;//当前操作元素
  private StringBuilder textBuffer = null;//文本缓冲
  private RowMapper rowMapper = null;//行映射器

  public final List parse2(String xml, RowMapper mapper) throws IOException, ParserConfigurationException, SAXException {
    rowMapper = mapper;
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // 不解析外部实体
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    factory.newSAXParser().parse(new InputSource(new StringReader(xml)), this);
    return rows;
  }

  //SAX操作API
  @Override
  public final void startDocument() {
    rows = new LinkedList();
    depth = 0;
  }

  @Override
  public final void startElement(String uri, String localName, String qName, Attributes attributes)
  {
    // Row names match ignoring case; any other element starts a fresh text buffer, which also
    // drops text left over from the previous element.
    if ("row".equalsIgnoreCase(qName)) {
      currentRow = new java.util.HashMap();
      depth++;
    }else {
      currentElement = qName;
      textBuffer = new StringBuilder();
    }
  }

  @Override
  public final void endElement(String uri, String localName, String qName)
  {
    if ("row".equalsIgnoreCase(qName)) {
      rows.add(rowMapper.mapRow(currentRow));
      depth--;
    } else if (depth > 0) {
      currentRow.put(qName, textBuffer.toString());
    }

    // Clearing the element stops whitespace between tags from being collected until the next
    // element starts.
    currentElement = null;
  }

  @Override
  public final void characters(char[] ch, int start, int length)
  {
    if (currentElement != null)
      textBuffer.append(new String(ch, start, length));
  }
}
