/*
 * Turns a pair of XML messages, an order request and its response, into waybill data: either a
 * typed WaybillDto with cargo and rls child lists, or a plain nested map holding the same fields
 * under different key names. Both public builders start with xml2Map, which parses each message
 * with dom4j and flattens element attributes into one map, adding lists under the keys cargos,
 * addService and rlsInfoList. Only the DTO path converts numbers; the map path passes attribute
 * strings through unchanged. The class keeps no state, so calls are independent of each other.
 */
package util;

import dto.CargoInfoDto;
import dto.RlsInfoDto;
import dto.WaybillDto;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class XmlUtil {

    /**
     * Builds a WaybillDto from both messages; input checks run first, then the flattened attribute
     * map is copied field by field and the child lists are converted by the private DTO helpers.
     */
    public static WaybillDto getWaybillDto(String requestXml, String responseXml) throws Exception {
        // StringUtils.isEmpty is true for both null and "", so both messages are required before
        // any parsing happens.
        if(StringUtils.isEmpty(requestXml) || StringUtils.isEmpty(responseXml)) {
            throw new RuntimeException("数据错误");
        }
        Map<String, Object> xmlMap = xml2Map(requestXml, responseXml);
        WaybillDto dto = new WaybillDto();
        // mailno may come from the request Order attributes or the response OrderResponse
        // attributes; when both carry it, the response value wins because xml2Map merges the
        // response second.
        Object mailno = xmlMap.get("mailno");
        if(mailno == null || StringUtils.isEmpty(mailno.toString())) {
            throw new RuntimeException("mailno为空");
        }
        dto.setMailNo((String)mailno);
        Object expressType = xmlMap.get("express_type");
        // The attribute string is parsed with new Integer, so "2" becomes 2, while a non-numeric
        // value throws NumberFormatException; an absent attribute leaves the field unset.
        if(expressType != null) dto.setExpressType(new Integer((String) expressType));
        Object payMethod = xmlMap.get("pay_method");
        if(payMethod != null) dto.setPayMethod(new Integer((String) payMethod));
        dto.setReturnTrackingNo((String)xmlMap.get("return_tracking_no"));
        dto.setMonthAccount((String)xmlMap.get("custid"));
        dto.setOrderNo((String) xmlMap.get("orderid"));
        dto.setZipCode((String) xmlMap.get("origincode"));
        dto.setDestCode((String) xmlMap.get("destcode"));
        // Fields with no source attribute are set to empty strings here rather than being left
        // null.
        dto.setPayArea("");
        dto.setDeliverCompany((String) xmlMap.get("j_company"));
        dto.setDeliverName((String) xmlMap.get("j_contact"));
        dto.setDeliverMobile((String) xmlMap.get("j_mobile"));
        dto.setDeliverTel((String) xmlMap.get("j_tel"));
        dto.setDeliverProvince((String) xmlMap.get("j_province"));
        dto.setDeliverCity((String) xmlMap.get("j_city"));
        dto.setDeliverCounty((String) xmlMap.get("j_county"));
        dto.setDeliverAddress((String) xmlMap.get("j_address"));
        dto.setDeliverShipperCode("");
        dto.setConsignerCompany((String) xmlMap.get("d_company"));
        dto.setConsignerName((String) xmlMap.get("d_contact"));
        dto.setConsignerMobile((String) xmlMap.get("d_mobile"));
        dto.setConsignerTel((String) xmlMap.get("d_tel"));
        dto.setConsignerProvince((String) xmlMap.get("d_province"));
        dto.setConsignerCity((String) xmlMap.get("d_city"));
        dto.setConsignerCounty((String) xmlMap.get("d_county"));
        dto.setConsignerAddress((String) xmlMap.get("d_address"));
        dto.setConsignerShipperCode("");
        dto.setLogo("");
        dto.setSftelLogo("");
        dto.setTopLogo("");
        dto.setTopsftelLogo("");
        dto.setCustLogo("");
        dto.setTotalFee((String) xmlMap.get("totalFee"));
        dto.setAppId("");
        dto.setAppKey("");
        dto.setElectric("");

        // Set to "" before the added-service loop so that a COD entry below can overwrite it with
        // its value1 attribute.
        dto.setCodMonthAccount("");
        dto.setEncryptMobile(false);
        dto.setEncryptCustName(false);
        Object mainRemark = xmlMap.get("mainRemark");
        if(mainRemark != null)
            dto.setMainRemark((String) mainRemark);
        Object childRemark = xmlMap.get("childRemark");
        if(childRemark != null)
            dto.setChildRemark((String) childRemark );
        dto.setReturnTrackingRemark("");

        // These casts rely on xml2Map storing lists of attribute maps under these keys; cargos and
        // rlsInfoList are always set by the parsers, so neither helper sees null through this
        // path.
        List<Map<String, Object>> rlsInfoList = (List<Map<String, Object>>) xmlMap.get("rlsInfoList");
        List<Map<String, Object>> cargos = (List<Map<String, Object>>) xmlMap.get("cargos");
        dto.setCargoInfoDtoList(getCargoInfoDtos(cargos));
        dto.setRlsInfoDtoList(getRlsInfoDtos(rlsInfoList));

        List<Map<String, Object>> addServiceMapList = (List<Map<String, Object>>) xmlMap.get("addService");

        if(addServiceMapList != null) {

            // request2Map adds at most one AddedService element, so this list holds zero or one
            // map.
            for(Map<String, Object> map : addServiceMapList) {
                String name = (String) map.get("name");
                // The COD and INSURE checks are independent and ignore case, so a name of "cod"
                // also sets codValue and codMonthAccount.
                if(StringUtils.equalsIgnoreCase(name, "COD")) {
                    dto.setCodValue((String) map.get("value"));
                    dto.setCodMonthAccount((String) map.get("value1"));
                }
                if(StringUtils.equalsIgnoreCase(name, "INSURE")) {
                    dto.setInsureValue((String) map.get("value"));
                }
            }
        }
        return dto;
    }

    /**
     * Converts each rls attribute map into an RlsInfoDto; proIcon is copied to printIcon and
     * twoDimensionCode to qrcode. A null list returns the shared immutable empty list, so adding
     * to the result then throws UnsupportedOperationException.
     */
    private static List<RlsInfoDto> getRlsInfoDtos(List<Map<String, Object>> xmlMapList) {
        if(xmlMapList == null) {
            return Collections.EMPTY_LIST;
        }
        List<RlsInfoDto> list = new ArrayList<RlsInfoDto>();
        for(Map<String, Object> xmlMap :xmlMapList) {
            RlsInfoDto dto = new RlsInfoDto();
            dto.setWaybillNo((String) xmlMap.get("waybillNo"));
            dto.setAbFlag((String) xmlMap.get("abFlag"));
            dto.setXbFlag((String) xmlMap.get("xbFlag"));
            dto.setProCode((String) xmlMap.get("proCode"));
            dto.setDestRouteLabel((String) xmlMap.get("destRouteLabel"));
            dto.setDestTeamCode((String) xmlMap.get("destTeamCode"));
            dto.setCodingMapping((String) xmlMap.get("codingMapping"));
            dto.setCodingMappingOut((String) xmlMap.get("codingMappingOut"));
            dto.setSourceTransferCode((String) xmlMap.get("sourceTransferCode"));
            dto.setPrintIcon((String) xmlMap.get("proIcon"));
            dto.setQrcode((String) xmlMap.get("twoDimensionCode"));

            list.add(dto);
        }
        return list;
    }

    /**
     * Converts each cargo attribute map into a CargoInfoDto; count is parsed with new Integer and
     * weight and amount with new BigDecimal, so "1.50" keeps its scale as 1.50. A present but
     * empty or non-numeric value throws NumberFormatException, and a null list returns the
     * immutable empty list.
     */
    private static List<CargoInfoDto> getCargoInfoDtos(List<Map<String, Object>> xmlMapList) {

        if(xmlMapList == null) {
            return Collections.EMPTY_LIST;
        }
        List<CargoInfoDto> list= new ArrayList<CargoInfoDto>();
        for(Map<String, Object> xmlMap : xmlMapList) {
            CargoInfoDto dto = new CargoInfoDto();
            dto.setCargo((String) xmlMap.get("name"));

            Object count = xmlMap.get("count");
            if(null != count) dto.setCargoCount(new Integer((String)count));
            dto.setCargoUnit((String) xmlMap.get("unit"));

            Object weight = xmlMap.get("weight");
            if(null != weight) dto.setCargoWeight(new BigDecimal((String)weight));
            Object amount = xmlMap.get("amount");
            if(null != amount) dto.setCargoAmount(new BigDecimal((String)amount));
            dto.setRemark((String) xmlMap.get("remark"));
            dto.setSku((String)xmlMap.get("sku"));
            list.add(dto);
        }
        return list;
    }

    /**
     * Builds the same waybill fields as getWaybillDto but as a map of raw values: it makes no
     * emptiness or mailno check, and any attribute not found is stored as a null value.
     */
    public static Map<String, Object> getFqSDKPramJsonMap(String requestXml, String responseXml) throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> xmlMap = xml2Map(requestXml, responseXml);
        map.put("mailNo", xmlMap.get("mailno"));
        map.put("expressType", xmlMap.get("express_type"));
        map.put("payMethod", xmlMap.get("pay_method"));
        map.put("returnTrackingNo", xmlMap.get("return_tracking_no"));
        map.put("monthAccount", xmlMap.get("custid"));
        map.put("orderNo", xmlMap.get("orderid"));
        map.put("zipCode", xmlMap.get("origincode"));
        map.put("destCode", xmlMap.get("destcode"));
        map.put("payArea", xmlMap.get(""));
        map.put("deliverCompany", xmlMap.get("j_company"));
        map.put("deliverName", xmlMap.get("j_contact"));
        map.put("deliverMobile", xmlMap.get("j_mobile"));
        map.put("deliverTel", xmlMap.get("j_tel"));
        map.put("deliverProvince", xmlMap.get("j_province"));
        map.put("deliverCity", xmlMap.get("j_city"));
        map.put("deliverCounty", xmlMap.get("j_county"));
        map.put("deliverAddress", xmlMap.get("j_address"));
        map.put("deliverShipperCode", xmlMap.get(""));
        map.put("consignerCompany", xmlMap.get("d_company"));
        map.put("consignerName", xmlMap.get("d_contact"));
        map.put("consignerMobile", xmlMap.get("d_mobile"));
        map.put("consignerTel", xmlMap.get("d_tel"));
        map.put("consignerProvince", xmlMap.get("d_province"));
        map.put("consignerCity", xmlMap.get("d_city"));
        map.put("consignerCounty", xmlMap.get("d_county"));
        map.put("consignerAddress", xmlMap.get("d_address"));
        map.put("consignerShipperCode", xmlMap.get(""));
        map.put("logo", xmlMap.get("logo"));
        map.put("sftelLogo", xmlMap.get("sftelLogo"));
        map.put("topLogo", xmlMap.get("topLogo"));
        map.put("topsftelLogo", xmlMap.get("topsftelLogo"));
        map.put("custLogo", xmlMap.get("custLogo"));
        map.put("totalFee", xmlMap.get("totalFee"));
        map.put("appId", xmlMap.get(""));
        map.put("appKey", xmlMap.get(""));
        map.put("electric", xmlMap.get(""));
        // Added-service values are looked up by service name, ignoring case, in the addService list.
        Map<String, Object> addServices = new HashMap<String, Object>();
        List<Map<String, Object>> addServiceMapList = (List<Map<String, Object>>) xmlMap.get("addService");
        if(addServiceMapList != null) {
            for(Map<String, Object> addService : addServiceMapList) {
                // Keys are upper-cased, so "insure" is found under INSURE; a later entry with the
                // same name would replace an earlier one.
                addServices.put(StringUtils.upperCase((String) addService.get("name")), addService.get("value"));
            }
        }
        // INSURE fills insureValue and SINSURE fills insureFee, both from the entry's value
        // attribute.
        map.put("insureValue", addServices.get("INSURE"));
        map.put("insureFee", addServices.get("SINSURE"));
        map.put("codValue", addServices.get("COD"));
        map.put("codMonthAccount", xmlMap.get(""));
        // The encrypt flags are the string "false" here, whereas getWaybillDto sets booleans.
        map.put("encryptMobile", "false");
        map.put("encryptCustName", "false");

        map.put("mainRemark", xmlMap.get("mainRemark"));
        map.put("childRemark", xmlMap.get("childRemark"));
        map.put("returnTrackingRemark", xmlMap.get(""));

        List<Map<String, Object>> rlsInfoList = (List<Map<String, Object>>) xmlMap.get("rlsInfoList");
        // The list helpers iterate without a null check; response2Map and request2Map always store
        // these two lists.
        map.put("rlsInfoDtoList", getRlsInfoDtoList(rlsInfoList));
        List<Map<String, Object>> cargos = (List<Map<String, Object>>) xmlMap.get("cargos");
        map.put("cargoInfoDtoList", getCargoInfoDtoList(cargos));

        return map;
    }

    /**
     * Copies each cargo attribute map into a new map with renamed keys (name to cargo, count to
     * cargoCount and so on), keeping the string values as they are.
     */
    public static List<Map<String, Object>> getCargoInfoDtoList(List<Map<String, Object>> xmlMapList) {
        List<Map<String, Object>> cargoInfoDtoList = new ArrayList<Map<String, Object>>();

        for(Map<String, Object> xmlMap : xmlMapList ) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("cargo", xmlMap.get("name"));
            map.put("cargoCount", xmlMap.get("count"));
            map.put("cargoUnit", xmlMap.get("unit"));
            map.put("cargoWeight", xmlMap.get("weight"));
            map.put("cargoAmount", xmlMap.get("amount"));
            map.put("remark", xmlMap.get("remark"));
            map.put("sku", xmlMap.get("sku"));
            cargoInfoDtoList.add(map);
        }
        return cargoInfoDtoList;
    }

    /**
     * Copies each rls attribute map under renamed keys, mapping proIcon to printIcon and
     * twoDimensionCode to QRCode.
     */
    private static List<Map<String, Object>> getRlsInfoDtoList(List<Map<String, Object>> xmlMapList) {

        List<Map<String, Object>> rlsInfoDtoList = new ArrayList<Map<String, Object>>();
        for(Map<String, Object> xmlMap :xmlMapList) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("waybillNo", xmlMap.get("waybillNo"));
            map.put("abFlag", xmlMap.get("abFlag"));
            map.put("xbFlag", xmlMap.get("xbFlag"));
            map.put("proCode", xmlMap.get("proCode"));
            map.put("destRouteLabel", xmlMap.get("destRouteLabel"));
            map.put("destTeamCode", xmlMap.get("destTeamCode"));
            map.put("codingMapping", xmlMap.get("codingMapping"));
            map.put("codingMappingOut", xmlMap.get("codingMappingOut"));
            map.put("sourceTransferCode", xmlMap.get("sourceTransferCode"));
            map.put("printIcon", xmlMap.get("proIcon"));
            map.put("QRCode", xmlMap.get("twoDimensionCode"));
            rlsInfoDtoList.add(map);
        }

        return rlsInfoDtoList;
    }

    /**
     * Merges the request map first and the response map second, so on any shared key the response
     * value replaces the request value.
     */
    private static Map<String, Object> xml2Map(String requestXml, String responseXml) throws DocumentException {
        Map<String, Object> map = new HashMap<String, Object>();

        map.putAll(request2Map(requestXml));

        map.putAll(response2Map(responseXml));

        return map;
    }

    // Parses XML text with external entities and external DTD loading disabled
    private static Document parseXml(String xml) throws DocumentException {
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            throw new DocumentException(e);
        }
        return reader.read(new StringReader(xml));
    }

    /**
     * Reads Head, Body and OrderResponse from the response; OrderResponse attributes go at the top
     * level and each child element becomes one map in rlsInfoList.
     */
    private static Map<String, Object> response2Map(String responseXml) throws DocumentException {
        Document document = parseXml(responseXml);

        Element rootElement = document.getRootElement();

        Element head = rootElement.element("Head");

        // The Head text is compared ignoring case, so "ok" also passes; any other text throws a
        // RuntimeException before Body is read.
        if(!StringUtils.equalsIgnoreCase(head.getText(), "OK")) {
            throw new RuntimeException("数据不正确");
        }

        Element body = rootElement.element("Body");

        Element orderResponse = body.element("OrderResponse");

        Map<String, Object> map = new HashMap<String, Object>();
        map.putAll(getAttributesMap(orderResponse));

        // Every child element of OrderResponse is taken, whatever its name, in document order.
        List<Element> rlsInfoElements = orderResponse.elements();
        List<Map<String, Object>> rlsInfoList = new ArrayList<Map<String, Object>>();
        for(Element rlsInfoElement : rlsInfoElements) {
            Map<String, Object> rlsInfoMap = new HashMap<String, Object>();
            rlsInfoMap.putAll(getAttributesMap(rlsInfoElement));

            Element rlsDetail = rlsInfoElement.element("rls_detail");

            // The rls_detail attributes, when there is one, are merged after the child's own, so on
            // a shared name the detail value replaces the outer one.
            if(rlsDetail != null) rlsInfoMap.putAll(getAttributesMap(rlsDetail));

            rlsInfoList.add(rlsInfoMap);
        }
        map.put("rlsInfoList", rlsInfoList);
        return map;
    }

    /**
     * Maps each attribute name to its string value; with duplicate names the last one read wins,
     * and an element without attributes gives an empty map.
     */
    private static Map<String, Object> getAttributesMap(Element element) {
        Map<String, Object> map = new HashMap<String, Object>();
        List<Attribute> attributes = element.attributes();
        for(Attribute attribute : attributes) {
            map.put(attribute.getName(), attribute.getValue());
        }
        return map;
    }

    /**
     * Reads Head, Body and Order from the request; Order attributes go at the top level, next to
     * the head text and the cargo and added-service lists.
     */
    private static Map<String, Object> request2Map(String requestXml) throws DocumentException {
        Document request = parseXml(requestXml);

        Element rootElement = request.getRootElement();

        Map<String, Object> map = new HashMap<String, Object>();

        Element head = rootElement.element("Head");
        // The Head text is kept under the lowercase key head, which the waybill fields do not
        // read.
        map.put("head", head.getText());

        Element body = rootElement.element("Body");

        Element order = body.element("Order");

        map.putAll(getAttributesMap(order));

        List<Map<String, Object>> cargoList = new ArrayList<Map<String, Object>>();

        // dom4j element returns only the first child with this name, so cargos always holds
        // exactly one attribute map even when the order lists several Cargo elements.
        Element cargo = order.element("Cargo");
        cargoList.add(getAttributesMap(cargo));

        map.put("cargos", cargoList);

        List<Map<String, Object>> addServiceList = new ArrayList<Map<String, Object>>();
        Element addedService = order.element("AddedService");
        // The addService key is only added when the element exists, so callers find null rather
        // than an empty list when it is missing.
        if(addedService != null) {
            addServiceList.add(getAttributesMap(addedService));
            map.put("addService", addServiceList);
        }

        return map;
    }

    /**
     * Loads a whole file into memory through a FileChannel and decodes it as UTF-8 text.
     */
    private static String readFile(String path) throws Exception {
        File file = new File(path);
        FileInputStream fis = new FileInputStream(file);
        FileChannel fc = fis.getChannel();
        // The buffer is sized to the file length in bytes, cast to int.
        ByteBuffer bb = ByteBuffer.allocate((int) file.length());
        fc.read(bb);
        bb.flip();
        // The backing array is decoded as UTF-8, and the channel and stream are closed only after
        // decoding.
        String str =new String(bb.array(), "UTF8");
        fc.close();
        fis.close();
        return str;
    }


}
