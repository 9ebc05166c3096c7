package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * Response listing coin-earning tasks. Each entry's fields mirror the response, with any field
 * absent from it left at 0 or null.
 */
public class AcquireCoinTaskBean extends BaseResponse {
	public void setData(List<DataEntity> data) {
		this.data = data;
	}
	public List<DataEntity> getData() {
		return data;
	}
	private List<DataEntity> data;

	/**
	 * The id accessors read and write the tid field, and the type accessors read and write the
	 * ttype field, so the field names differ from the accessor names.
	 */
	public static class DataEntity {
		private int parent;
		private int award;
		private String resource;
		private String name;
		private int currency;
		private int tid;
		private int status;
		private int ttype;
		/**
		 * @param parent
		 *            the parent to set
		 */
		public void setParent(int parent) {
			this.parent = parent;
		}
		/**
		 * @param award
		 *            the award to set
		 */
		public void setAward(int award) {
			this.award = award;
		}
		/**
		 * @param resource
		 *            the resource to set
		 */
		public void setResource(String resource) {
			this.resource = resource;
		}
		/**
		 * @param name
		 *            the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}
		/**
		 * @param currency
		 *            the currency to set
		 */
		public void setCurrency(int currency) {
			this.currency = currency;
		}
		/**
		 * @param id
		 *            the id to set
		 */
		public void setId(int id) {
			// Stored in tid, which is the field getId returns.
			this.tid = id;
		}
		/**
		 * @param status
		 *            the status to set
		 */
		public void setStatus(int status) {
			this.status = status;
		}
		/**
		 * @return the parent
		 */
		public int getParent() {
			return parent;
		}
		/**
		 * @return the award
		 */
		public int getAward() {
			return award;
		}
		/**
		 * @return the resource
		 */
		public String getResource() {
			return resource;
		}
		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}
		/**
		 * @return the currency
		 */
		public int getCurrency() {
			return currency;
		}
		/**
		 * @return the id
		 */
		public int getId() {
			return tid;
		}
		/**
		 * @return the status
		 */
		public int getStatus() {
			return status;
		}
		/**
		 * @return the type
		 */
		public int getType() {
			return ttype;
		}
		/**
		 * @param type
		 *            the type to set
		 */
		public void setType(int type) {
			// Stored in ttype, which is the field getType returns.
			this.ttype = type;
		}
	}
}
