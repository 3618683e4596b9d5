/*
 * Turns a list of waybills into rendered output through a compiled JasperReports template.
 * printImg checks the credentials on the first waybill and, when there is a single waybill, that
 * one of its QR codes contains the main mail number, then fills the template from WaybillPrintDS.
 * Depending on the output argument, it either returns every page as a Base64 PNG inside a JSON
 * response or sends the report to a printer and returns a JSON success or failure message.
 * Validation failures come back as JSON failure text, while template and rendering errors
 * propagate as exceptions.
 */
package util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import ds.WaybillPrintDS;

import dto.RlsInfoDto;
import dto.WaybillDto;
import dto.WaybillPrintDto;
import dto.WaybillPrintResponseDto;

import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

import org.apache.commons.codec.binary.Base64;

/**
 * JasperPrint转成Image工具类
 *
 */
public class PrintUtil{

    private static final Logger logger = Logger.getLogger("Logger");

    public static String printImg(String output,List<WaybillDto> waybillDtoList, String templateType) throws Exception{

    	// Only the first element is checked for appId and appKey; an empty list or a null first
    	// element gives error code "1".
    	if(!validData(waybillDtoList)){
    		return getPrintResultResponse(false, "1");
    	}
    	// The mail number check applies only when exactly one waybill is printed; batches skip it.
    	if(waybillDtoList.size() ==1 && !validMailNoData(waybillDtoList)){
    		return getPrintResultResponse(false, "2");
    	}
    	
    	String result = "" ;
    	WaybillPrintDS waybillPrintDS = new WaybillPrintDS();
    	List<WaybillPrintDto> waybillPrintDtoList = WaybillUtils.initWaybillPrintDtoList(waybillDtoList);
		waybillPrintDS.setWayBillList(waybillPrintDtoList);
		// A template type containing a ".." path segment is refused before it is used to build the
		// classpath resource path.
		if(!isTemplateName(templateType)){
			throw new IllegalArgumentException("Invalid template type: " + templateType);
		}
		// For example, type "std" loads /template/std.jasper from the classpath.
		String filepath ="/template/"+ templateType +".jasper";
		InputStream resourceAsStream = PrintUtil.class.getResourceAsStream(filepath);
		JasperPrint jasperPrint = JasperFillManager.fillReport(resourceAsStream, new HashMap(),waybillPrintDS);
		resourceAsStream.close();
		// The comparison ignores case, so "IMAGE" also selects rendering; a null or empty output
		// does not match "image" and goes to printing.
		if(equalsIgnoreCase("image",output)){
			int pageSize = jasperPrint.getPages().size();
			WaybillPrintResponseDto<List<String>> resp = new WaybillPrintResponseDto<>();
			List<String> imageList = new ArrayList<>();
			resp.setCode("SYS_CODE_QIAO_0200");
			for(int index = 0;index<pageSize;index++){
				// Each page is rendered at zoom 4, so a page of 300 by 400 points yields an image
				// of about 1200 by 1600 pixels.
				Image image = JasperPrintManager.printPageToImage(jasperPrint,index,4f);
				String imageStr = getPrintImageResponse(toBufferedImage(image));
				// An empty string here means toBufferedImage returned null, and the whole request
				// stops instead of returning a partial page list.
				if(isEmpty(imageStr)){
					throw new RuntimeException("base64 Code Generation Failed");
				}
				imageList.add(imageStr);
			}
			resp.setResult(imageList);
			result = new ObjectMapper().writeValueAsString(resp);
		}else{
			// Output "noAlertPrint", in any case, prints without the print dialog; every other
			// value opens it.
			boolean isOpenPrinterFlag = !equalsIgnoreCase("noAlertPrint",output);
			// printReport's boolean result decides success, and error code "0" matches neither
			// override, so that result alone picks the message.
			result = getPrintResultResponse(JasperPrintManager.printReport(jasperPrint,isOpenPrinterFlag),"0");
		}
		return result;
    }
    
    /**
     * 检查二维码运单号与主运单号是否相同
     * @param waybillDtoList
     * @return
     */
    private static boolean validMailNoData(List<WaybillDto> waybillDtoList) {
    	WaybillDto waybillDto = waybillDtoList.get(0);
    	String mailNo = waybillDto.getMailNo();
    	List<RlsInfoDto> rlsInfoDtoList = waybillDto.getRlsInfoDtoList();
		for (RlsInfoDto rlsInfoDto : rlsInfoDtoList) {
			String qrcode = rlsInfoDto.getQrcode();
			// The QR code must contain the mail number as a substring: mail number 123 matches QR
			// text "x123y", and a waybill with no release info entries fails.
			if(qrcode.contains(mailNo)){
				return true;
			}
		}
		return false;
	}
    
    private static boolean validData(List<WaybillDto> waybillDtoList) {
    	if(waybillDtoList.isEmpty()){
    		return false ;
    	}
    	WaybillDto waybillDto = waybillDtoList.get(0);
    	if(null==waybillDto ){
    		return false ;
    	}
    	return validAppid(waybillDto.getAppId()) && validAppkey(waybillDto.getAppKey());
	}

	private static boolean validAppid(String str){
    	boolean flag = false;
    	if(isNotEmpty(str)){
    		// Allows one to 25 letters, digits, underscores or hyphens: "app_01" passes, while a
    		// 26-character id or one containing a space fails.
    		Pattern pattern = Pattern.compile("^[A-Za-z0-9_-]{1,25}$");
    		Matcher matcher = pattern.matcher(str);
    		flag = matcher.matches();
    	}
    	return flag;
    }
    
    private static boolean validAppkey(String str){
    	boolean flag = false;
    	if(isNotEmpty(str)){
    		// Requires exactly 32 ASCII letters or digits, so a 31-character key or one containing
    		// a hyphen fails.
    		Pattern pattern = Pattern.compile("^[A-Za-z0-9]{32}$");
    		Matcher matcher = pattern.matcher(str);
    		flag = matcher.matches();
    	}
    	return flag;
    }
    
    private static boolean isNotEmpty(String str){
    	return !isEmpty(str);
    }
    
    private static boolean isTemplateName(String name){
    	if(null == name){
    		return true;
    	}
    	// Splits on both slash and backslash, so "a/../b" and "..\b" are rejected, while "a..b"
    	// stays a single part and is accepted.
    	for(String part : name.split("[/\\\\]")){
    		if("..".equals(part)){
    			return false;
    		}
    	}
    	return true;
    }
    
    private static boolean isEmpty(String str){
    	return null==str || "".equals(str);
    }
    
    private static boolean equalsIgnoreCase(String str1,String str2){
    	// When str1 is null or empty, the result is true only if str2 is also null or empty.
    	return isNotEmpty(str1)?str1.equalsIgnoreCase(str2):isEmpty(str2);
    }
    
    private static String getPrintImageResponse(BufferedImage image) throws IOException {
		if(null != image){
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			byte[] imageByte = out.toByteArray();
			// The PNG bytes are encoded as Base64 text, which goes into the JSON image list.
			return new Base64().encodeAsString(imageByte);
		}
		return "";
	}
    
	/** 
     * This method returns a buffered image with the contents of an image 
     * @param image
     * @return buffered image
     */
	public static BufferedImage toBufferedImage(Image image) {
		if (image instanceof BufferedImage) {
			return (BufferedImage)image;
		}
		// This code ensures that all the pixels in the image are loaded. 
		image = new ImageIcon(image).getImage(); 
		// Create a buffered image with a format that's compatible with the screen
		BufferedImage bimage = null;
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		try {
      // Determine the type of transparency of the new buffered image
      int transparency = Transparency.OPAQUE;//不透明 背景色为不透明 白色
      
      // Create the buffered image
      GraphicsDevice gs = ge.getDefaultScreenDevice();
      GraphicsConfiguration gc = gs.getDefaultConfiguration();
      // The compatible image comes from the default screen device; on a headless system this
      // throws HeadlessException and bimage stays null.
      bimage = gc.createCompatibleImage(image.getWidth(null), image.getHeight(null), transparency);
		} catch (HeadlessException e) {
			// The system does not have a screen
			logger.info("toBufferedImage HeadlessException {}"+e);
		}

		if (bimage == null) {
			// Create a buffered image using the default color model
			int type = BufferedImage.TYPE_BYTE_BINARY;
			// The fallback is a one-bit black and white image four times the source width and
			// height, with the source drawn at its top-left corner.
			bimage = new BufferedImage(image.getWidth(null)*4, image.getHeight(null)*4, type);
		}

		// Copy image to buffered image
		Graphics g = bimage.createGraphics();

		// Paint the image onto the buffered image
		g.drawImage(image, 0, 0, null);

		g.dispose();
		return bimage;
	}
	
	/**
	 * 包装电子打印结果
	 * @param isSuccess
	 * 			true成功
	 * @return
	 * @throws JsonProcessingException 
	 */
	private static String getPrintResultResponse(boolean isSuccess, String errorCode) throws JsonProcessingException {
		WaybillPrintResponseDto<String> resp = new WaybillPrintResponseDto<>();
		if(isSuccess){
			resp.setCode("SYS_CODE_QIAO_0200");
			resp.setResult("电子运单打印成功!");
		}else{
			resp.setCode("SYS_CODE_QIAO_0500");
			resp.setResult("电子运单打印失败!");
		}
		// The error codes override the code and message set from isSuccess, so "1" or "2" always
		// reports failure with its own text.
		if ("1".equals(errorCode)) {
			resp.setCode("SYS_CODE_QIAO_0500");
			resp.setResult("参数校验不通过，APPID或者APPKEY不正确,电子运单打印失败!");
		}
		if ("2".equals(errorCode)) {
			resp.setCode("SYS_CODE_QIAO_0500");
			resp.setResult("参数校验不通过，主运单号必须与二维码运单号保持一致,电子运单打印失败!");
		}
		return new ObjectMapper().writeValueAsString(resp);
	}
}
