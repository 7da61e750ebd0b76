package com.zalnenix.pojo.spec;

/**
 * 
 * @ClassName: Spec 
 * @Description: 专题信息（标题、简介）
 */
public class Spec {
	private String specialtitle;
	private String cription;
	public String getSpecialtitle() {
		return specialtitle;
	}
	public String getCription() {
		return cription;
	}
}
