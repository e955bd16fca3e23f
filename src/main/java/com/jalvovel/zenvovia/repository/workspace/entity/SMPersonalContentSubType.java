/*
 * Maps each personal-content subtype to a fixed three-digit string code, read back through
 * getTypeCode; every constant is declared with a literal code, and each code shown is distinct.
 */
package com.jalvovel.zenvovia.repository.workspace.entity;

public enum SMPersonalContentSubType {
	
	/* 
	 * 类型码第一位是分类：
	 *     1xx: 集合 (Collection)
	 *     2xx: 内容 (Content)
	 *     3xx: 快捷方式 (ShortCut)
	 */

	CollectionNormal("100"),
	CollectionRequestHistory("101"),
	CollectionLiveShareAdHoc("102"),
	CollectionPersonalSpaceRoot("103"),
	CollectionCart("104"),
	ollectionLiveSendAdHoc("105"),
	
	ContentLiveDocPPTX("201") ,
	ContentLiveDocDOCX("202"),
	
	ContentStaticPPTX("211"),
	ContentStaticDOCX("212"),
	ContentStaticPDF("213"),
	ContentStaticImage("214"),
	ContentStaticVideo("215"),
	ContentStaticOthers ("299"),
	
   	ShortCutContent("301"),
	ShortCutCollection("302");
	
	private final String _typeCode;
	
	private SMPersonalContentSubType(String typeCode)
	{
		_typeCode=typeCode;
	}	

	/**
	 * Returns the stored code; there is no reverse lookup from code to constant here.
	 */
	public String  getTypeCode(){
		return this._typeCode;
	}
}
