/*
 * Feeds JasperReports one WaybillPrintDto per record: setWayBillList must be called first to
 * create the iterator, next moves to the following item, and getFieldValue reads the property of
 * that item whose name matches the report field.
 */
package ds;

import dto.WaybillPrintDto;

import java.util.Iterator;
import java.util.List;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * 面单数据源：每条记录一张面单，字段值取自 WaybillPrintDto 的同名属性
 *
 */
public class WaybillPrintDS implements JRDataSource {
	private Iterator<WaybillPrintDto> iterator;
	private WaybillPrintDto current;

	public void setWayBillList(List<WaybillPrintDto> wayBillList) {
		this.iterator = wayBillList.iterator();
	}

	@Override
	public boolean next() throws JRException {
		current = iterator.hasNext() ? iterator.next() : null;
		return current != null;
	}

	@Override
	public Object getFieldValue(JRField field) throws JRException {
		try {
			// Lookup failures, such as a field name without a matching getter, surface as
			// JRException.
			return PropertyUtils.getProperty(current, field.getName());
		} catch (Exception e) {
			throw new JRException(e);
		}
	}
}
