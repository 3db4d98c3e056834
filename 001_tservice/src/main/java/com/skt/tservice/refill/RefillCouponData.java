/*
 * Holds one refill coupon's id, dates, type, use details and a 30-day flag, filled either through
 * setters or through the nested Builder. Every field starts as an empty string or false in both
 * classes, so a field that is never set reads back as that default rather than null. The object
 * stays mutable after it is built.
 */
package com.skt.tservice.refill;

public class RefillCouponData {

	private String couponId = "";

	private String createDate = "";

	private String startDate = "";

	private String endDate = "";

	private String type = "";
	
	/**
	 * Set only by setIs30DayLate or the builder; nothing here derives it from the dates.
	 */
	private boolean is30DayLate = false;
	
	private String auditDtm = "";
	
	private String usedDate = "";
	
	private String usedDetail = "";
	
	private String usedMdn = "";

	/**
	 * Leaves every field at its empty or false default.
	 */
	public RefillCouponData() {

	}

	/**
	 * Copies each of the builder's ten values, so later changes to the builder do not alter this
	 * object.
	 */
	public RefillCouponData(Builder builder) {
		couponId = builder.couponId;
		createDate = builder.createDate;
		startDate = builder.startDate;
		endDate = builder.endDate;
		type = builder.type;
		usedDate = builder.usedDate;
		usedDetail = builder.usedDetail;
		usedMdn = builder.usedMdn;
		is30DayLate = builder.is30DayLate;
		auditDtm = builder.auditDtm;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public String getUsedDate() {
		return usedDate;
	}

	public void setUsedDate(String usedDate) {
		this.usedDate = usedDate;
	}

	public String getUsedDetail() {
		return usedDetail;
	}

	public void setUsedDetail(String usedDetail) {
		this.usedDetail = usedDetail;
	}

	public String getUsedMdn() {
		return usedMdn;
	}

	public void setUsedMdn(String usedMdn) {
		this.usedMdn = usedMdn;
	}
	
	public boolean is30DayLate() {
		return is30DayLate;
	}

	public void setIs30DayLate(boolean is30DayLate) {
		this.is30DayLate = is30DayLate;
	}
	
	public String getAuditDtm() {
		return auditDtm;
	}

	public void setAuditDtm(String auditDtm) {
		this.auditDtm = auditDtm;
	}

	/**
	 * Each setter returns the builder for chaining, as in new
	 * Builder().setCouponId(id).setType(t).build().
	 */
	public static final class Builder {
		private String couponId = "";

		private String createDate = "";

		private String startDate = "";

		private String endDate = "";

		private String type = "";
		
		private boolean is30DayLate = false;
		
		private String auditDtm = "";
		
		private String usedDate = "";
		
		private String usedDetail = "";
		
		private String usedMdn = "";

		public Builder setCouponId(String couponId) {
			this.couponId = couponId;
			return this;
		}

		public Builder setCreateDate(String createDate) {
			this.createDate = createDate;
			return this;
		}

		public Builder setStartDate(String startDate) {
			this.startDate = startDate;
			return this;
		}

		public Builder setEndDate(String endDate) {
			this.endDate = endDate;
			return this;
		}

		public Builder setType(String type) {
			this.type = type;
			return this;
		}

		public Builder setUsedDate(String usedDate) {
			this.usedDate = usedDate;
			return this;
		}

		public Builder setUsedDetail(String usedDetail) {
			this.usedDetail = usedDetail;
			return this;
		}

		/**
		 * Named setUseMdn but fills usedMdn, which the data object exposes through getUsedMdn.
		 */
		public Builder setUseMdn(String useMdn) {
			this.usedMdn = useMdn;
			return this;
		}
		
		public Builder set30DayLate(boolean is30DayLate) {
			this.is30DayLate = is30DayLate;
			return this;
		}
		
		public Builder setAuditDtm(String auditDtm) {
			this.auditDtm = auditDtm;
			return this;
		}

		/**
		 * Each call makes a new object from the current values, so one builder can produce several
		 * coupons that differ only in the fields changed between calls.
		 */
		public RefillCouponData build() {
			return new RefillCouponData(this);
		}
	}
}
