/*
 * One downloadable file of an e-book: a download id, an MD5 string, a title, a URL and a size in a
 * long.
 */
package com.valneria.aichegoTechnician.domain.book;

import java.io.Serializable;

/**
 * 下载电子书用，下载id值和下载的url
 */
public class PdfDomain implements Serializable {

	/**
	 * Fixed version id for Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	/* 下载id */
	public long dowonload_id;
	/*
	 * MD5值
	 */
	public String md5;
	/*
	 * 标题
	 */
	public String title;

	/*
	 * 下载路径
	 */
	public String url;

	/*
	 * 文件大小
	 */
	public long file_size;

	@Override
	public String toString() {
		// The string is labelled DownLoadInfoDomain even though the class is PdfDomain.
		return "DownLoadInfoDomain [dowonload_id=" + dowonload_id + ", url="
				+ url + ", title=" + title + ", md5=" + md5 + ", file_size="
				+ file_size + "]";
	}

}
