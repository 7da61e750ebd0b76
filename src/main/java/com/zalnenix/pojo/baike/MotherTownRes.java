/*
 * Holds a list of TownQ entries plus the RstBoot and RstMsg status strings. Each TownQ pairs one
 * Tq question with a list of Tanswer objects, so reading a result walks Results, then each entry's
 * question and its answer list. Tq carries a subset of the field names used in BaikeItem, and
 * Tanswer keeps only two strings; none of these classes has logic beyond accessors.
 */
package com.zalnenix.pojo.baike;

import java.util.ArrayList;

public class MotherTownRes {
	
	private ArrayList<TownQ> Results;
	
	private String RstBoot;
	
	private String RstMsg;
	
    /**
     * All three nested classes are non-static, so creating one outside this class needs an
     * enclosing instance, as in outer.new TownQ().
     */
    public class TownQ{
    	
    	/**
    	 * Either field may be null and the answer list may be empty, since nothing enforces a
    	 * value.
    	 */
    	private ArrayList<Tanswer> answer;
    	
    	private Tq question;

		public ArrayList<Tanswer> getAnswer() {
			return answer;
		}

		public Tq getQuestion() {
			return question;
		}

		public void setAnswer(ArrayList<Tanswer> answer) {
			this.answer = answer;
		}

		public void setQuestion(Tq question) {
			this.question = question;
		}
		
		
    	
    	
    }
	public class Tq{
		private String addtime;
		
		/**
		 * The array reference is stored and returned as is, without copying.
		 */
		private String photos[];
		
		private String qcontent;
		
		private String qid;
		
		private String qtitle;
		
		private String times;
		
		private String usernickname;

		public String getAddtime() {
			return addtime;
		}

		public String[] getPhotos() {
			return photos;
		}

		public String getQcontent() {
			return qcontent;
		}

		public String getQid() {
			return qid;
		}

		public String getQtitle() {
			return qtitle;
		}

		public String getTimes() {
			return times;
		}

		public String getUsernickname() {
			return usernickname;
		}

		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}

		public void setPhotos(String[] photos) {
			this.photos = photos;
		}

		public void setQcontent(String qcontent) {
			this.qcontent = qcontent;
		}

		public void setQid(String qid) {
			this.qid = qid;
		}

		public void setQtitle(String qtitle) {
			this.qtitle = qtitle;
		}

		public void setTimes(String times) {
			this.times = times;
		}

		public void setUsernickname(String usernickname) {
			this.usernickname = usernickname;
		}
		
	}
	
	public class Tanswer{
		
		private String acontent;
		
		
		private String usernickname;


		public String getAcontent() {
			return acontent;
		}


		public String getUsernickname() {
			return usernickname;
		}


		public void setAcontent(String acontent) {
			this.acontent = acontent;
		}


		public void setUsernickname(String usernickname) {
			this.usernickname = usernickname;
		}
		
		
	}

	public ArrayList<TownQ> getResults() {
		return Results;
	}

	public String getRstBoot() {
		return RstBoot;
	}

	public String getRstMsg() {
		return RstMsg;
	}

	public void setResults(ArrayList<TownQ> results) {
		Results = results;
	}

	public void setRstBoot(String rstBoot) {
		RstBoot = rstBoot;
	}

	public void setRstMsg(String rstMsg) {
		RstMsg = rstMsg;
	}
	
	

}
