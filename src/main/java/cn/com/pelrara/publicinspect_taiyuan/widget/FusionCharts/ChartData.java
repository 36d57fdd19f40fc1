/*
 * Holds a chart's data as an XML DOM tree loaded from an app asset and serialises it for the chart
 * page. The constructor parses the file and finds the chart root. The add methods append dataset
 * and set elements to that root, and subclasses strip template content with clearSets or
 * resetCategories. FusionCharts reads toString when rendering and uses the row and column counts
 * for tap hit testing.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts;

import cn.com.pelrara.publicinspect.XmlUtil;
import cn.com.pelrara.publicinspect_taiyuan.PublicInspectApp;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ChartData
{
  protected Document document;
  protected Element root;
  /**
   * Both clearing methods reset these counts to zero. FusionCharts copies them as its group and
   * item counts.
   */
  private int rowCount;
  private int columnCount;

  public final int getRowCount()
  {
    return this.rowCount;
  }

  public final int getColumnCount() {
    return this.columnCount;
  }

  public ChartData(String xmlFile)
  {
    // Any failure while opening or parsing the asset is swallowed, which leaves document and root
    // null.
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();
      InputStream in = PublicInspectApp.getInstance().getAssets().open(xmlFile);
      try {
        this.document = builder.parse(in);
      } finally {
        in.close();
      }
      this.root = findElement("chart");
    }
    catch (Exception e) {
    }
  }

  public String toString() {
    String xml = XmlUtil.documentToString(this.document);
    return xml;
  }

  public final void setRootAttribute(String name, String value) {
    this.root.setAttribute(name, value);
  }

  /**
   * Returns the first element with that tag in document order, or null when there is none.
   */
  public final Element findElement(String name) {
    return (Element)this.document.getElementsByTagName(name).item(0);
  }

  public final Element createElement(String name) {
    return this.document.createElement(name);
  }

  /**
   * Each value must be a String. Each one becomes a set child of the new dataset, in list order.
   */
  public final void addDataset(String seriesName, List values) {
    Element dataset = createElement("dataset");
    dataset.setAttribute("seriesName", seriesName);

    for (int i = 0; i < values.size(); i++) {
      String value = (String)values.get(i);

      Element set = createElement("set");
      set.setAttribute("value", value);
      dataset.appendChild(set);
    }

    this.root.appendChild(dataset);
  }

  public final void addSet(String label, String value) {
    Element set = createElement("set");
    set.setAttribute("value", value);
    set.setAttribute("label", label);
    this.root.appendChild(set);
  }

  protected final void clearSets() {
    NodeList sets = this.root.getElementsByTagName("set");
    int count = sets.getLength();
    // getElementsByTagName returns a live list, so removal walks backwards to keep the remaining
    // indexes valid. Each set is removed from its own parent, which includes sets nested inside
    // datasets.
    for (int index = count - 1; index >= 0; index--) {
      Node set = sets.item(index);
      set.getParentNode().removeChild(set);
    }
    this.rowCount = 0;
    this.columnCount = 0;
  }

  protected final void resetCategories()
  {
    NodeList datasets = this.root.getElementsByTagName("dataset");
    int count = datasets.getLength();
    for (int index = count - 1; index >= 0; index--) {
      this.root.removeChild(datasets.item(index));
    }
    Element categories = findElement("categories");
    this.root.removeChild(categories);
    categories = createElement("categories");
    this.root.appendChild(categories);
    this.rowCount = 0;
    this.columnCount = 0;
  }
}
