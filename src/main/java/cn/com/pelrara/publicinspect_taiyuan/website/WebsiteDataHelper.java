/*
 * Fetches pages of public official data from the service and turns its XML reply into MenuItem2
 * rows, and separately builds a fixed six-entry case menu labelled with the user's case counts.
 * loadPublicOfficialData writes a gb2312 XML request, sends it through DataAccessFacade, and
 * passes the result string to parseDataRows. parseDataRows reads each row element's ID, RW, DN and
 * DV children into one item. It parses with a factory from newDocumentBuilderFactory, which turns
 * off external entities, external DTD loading and entity expansion. buildMenuItems does not touch
 * the network; it reads counts from CaseDao only when a user id is given.
 */
package cn.com.pelrara.publicinspect_taiyuan.website;

import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.XmlUtil;
import cn.com.pelrara.publicinspect_taiyuan.CaseStatusNames;
import cn.com.pelrara.publicinspect_taiyuan.mycase.CaseDao;
import cn.com.pelrara.publicinspect_taiyuan.mycase.CaseStats;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class WebsiteDataHelper
{
    /**
     * startId and groupId are written into the request as plain decimal text, so the service
     * decides which page of the group comes back.
     */
    public static List<MenuItem2> loadPublicOfficialData(int
            startId, int groupId)
     {
        StringBuilder request = (new StringBuilder()).append("<?xml version=\'1.0\' encoding=\'gb2312\'?>");
        request.append("<request><function name=\'getPublicOfficialDataList\'/>");
        request.append("<params>");
        request.append("<startID>").append(startId).append("</startID>");
        request.append("<groupID>").append(groupId).append("</groupID>");
        request.append("</params></request>");

        CommonResult result = DataAccessFacade.getInstance().callService(request.toString());

        // A non-zero error code gives null, but a successful reply with no rows gives an empty
        // list, so callers can tell a failed call from an empty page.
        return result.getErrorCode() == 0 ? parseDataRows(result.getResultStr()) : null;
    }

    private static List<MenuItem2> parseDataRows(String xml) {
        ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();
        if (xml != null) {
            try {
                // The substring test skips parsing when the reply has no row carrying an id
                // attribute; a reply whose rows are written any other way, such as "<row  id=",
                // yields an empty list.
                if (!"".equals(xml) && xml.contains("<row id=")) {
                    NodeList rows = newDocumentBuilderFactory().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getElementsByTagName("row");
                    if (rows != null && rows.getLength() > 0) {
                        int length = rows.getLength();
                        for (int i = 0; i < length; i++) {
                            Element row = (Element) rows.item(i);
                            MenuItem2 item = new MenuItem2();
                            item.setId(XmlUtil.getChildInt(row, "ID"));
                            item.setRowNum(XmlUtil.getChildInt(row, "RW"));
                            item.setName(XmlUtil.getChildText(row, "DN"));
                            item.setValue(XmlUtil.getChildText(row, "DV"));
                            items.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                // malformed data: keep the rows read so far
            }
        }
        return items;
    }

    /**
     * Each call builds a new factory, so these settings apply only to this parse and not to any
     * other parser in the program.
     */
    private static DocumentBuilderFactory newDocumentBuilderFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        setFeature(factory, "http://xml.org/sax/features/external-general-entities", false);
        setFeature(factory, "http://xml.org/sax/features/external-parameter-entities", false);
        setFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        factory.setExpandEntityReferences(false);
        return factory;
    }

    /**
     * An unsupported feature is ignored, so the factory still gets the remaining features and the
     * entity-expansion setting.
     */
    private static void setFeature(DocumentBuilderFactory factory, String name, boolean value) {
        try {
            factory.setFeature(name, value);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
    }

    /**
     * A null userId skips the query and every count stays 0; when several CaseStats come back,
     * only the first is used.
     */
    public static List<MenuItem2> buildMenuItems(String userId) {
        int processing = 0;
        List caseStats = null;
        if(userId!=null)
        {
            caseStats = CaseDao.queryReportNum(userId);
        }

        int pending;
        int processed;
        if (caseStats != null && caseStats.size() != 0) {
            pending = ((CaseStats)caseStats.get(0)).getPendingCount();
            processing = ((CaseStats)caseStats.get(0)).getProcessingCount();
            processed = ((CaseStats)caseStats.get(0)).getProcessedCount();
        } else {
            processed = 0;
            pending = 0;
        }

        // Items get ids 1 to 6 in list order. Each count label appends the number in full-width
        // brackets, so with a pending count of 3 the first label is pendingName followed by "（3）".
        ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();
        MenuItem2 pendingItem = new MenuItem2();
        pendingItem.setId(1);
        pendingItem.setName(CaseStatusNames.pendingName + "（" + pending + "）");
        pendingItem.setValue("mycase.MyCaseActivity");
        MenuItem2 processingItem = new MenuItem2();
        processingItem.setId(2);
        processingItem.setName(CaseStatusNames.processingName + "（" + processing + "）");
        processingItem.setValue("mycase.MyCaseActivity");
        MenuItem2 processedItem = new MenuItem2();
        processedItem.setId(3);
        processedItem.setName(CaseStatusNames.processedName + "（" + processed + "）");
        processedItem.setValue("mycase.MyCaseActivity");
        MenuItem2 rankingItem = new MenuItem2();
        rankingItem.setId(4);
        rankingItem.setName("积分排名查询");
        rankingItem.setValue("home.UserListActivity");
        MenuItem2 rewardItem = new MenuItem2();
        rewardItem.setId(5);
        rewardItem.setName("积分奖励说明");
        rewardItem.setValue("help.HelpActivity");
        MenuItem2 scopeItem = new MenuItem2();
        scopeItem.setId(6);
        scopeItem.setName("受理范围");
        scopeItem.setValue("help.HelpActivity");
        items.add(pendingItem);
        items.add(processingItem);
        items.add(processedItem);
        items.add(rankingItem);
        items.add(rewardItem);
        items.add(scopeItem);
        return items;
    }
}
