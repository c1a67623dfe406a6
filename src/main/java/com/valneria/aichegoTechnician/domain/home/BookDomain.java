/*
 * Describes one e-book: its id, a thumbnail, a title, its size, an issue number, a read
 * permission, a rating and its download files. The same type also serves as a page of books
 * through list, next_page and refresh. Two BookDomain objects are equal exactly when their
 * document_id values match, and hashCode agrees with that rule, so books deduplicate by id in
 * hash-based collections.
 */
package com.valneria.aichegoTechnician.domain.home;

import com.valneria.aichegoTechnician.domain.book.PdfDomain;
import com.valneria.aichegoTechnician.domain.share.ShareDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.ImageDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 电子书
 */
public class BookDomain implements Serializable {

	/**
	 * Fixed version id for Java serialization.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 0表示默认，1表示下载中，2表示下载完成
	 **/
	public int downloadStatus = 0;

	/**
	 * 电子书id号
	 */
	public int document_id;
	/**
	 * 电子书首页图片
	 */
	public ImageDomain thumb;
	/**
	 * 电子书标题
	 */
	public String title;
	/**
	 * 电子书大小param
	 */
	public long file_size;
	/**
	 * 电子书大小text
	 */
	public String file_size_text;
	/**
	 * 发行号
	 */
	public int book_number;
	/**
	 * 电子书权限
	 */
	public int read_power;
	/**
	 * 点击的动作地址
	 */
	public ActionDomain action;
	/**
	 * 评论星级
	 */
	public int star_level;
	/**
	 * 列表数据
	 */
	public List<BookDomain> list;
	/**
	 * 下一页数据
	 */
	public ActionDomain next_page;
	/**
	 * 刷新动作
	 */
	public ActionDomain refresh;
	/**
	 * 分享数据对象
	 */
	public ShareDomain share;
	/**
	 * Extra actions; nothing here initialises the list, so it may be null.
	 */
	public List<ActionDomain> actions;

	/**
	 * 电子书的下载id及pdf的下载连接
	 */
	public List<PdfDomain> download_info;
	/**
	 * 未下载的文件信息
	 */
	public List<PdfDomain> unDownload_info = null;


	/**
	 * 用构造函数初始化一下download_info
	 * 
	 * @param document_id
	 * @param src
	 * @param title
	 * @param file_size_text
	 * @param book_number
	 * @param read_power
	 * @param star_level
	 * @param download_info
	 */
	public BookDomain(int document_id, String src, String title,
			String file_size_text, int book_number, int read_power,
			int star_level, List<PdfDomain> download_info) {
		// This is the only constructor declared, so Java provides no no-argument constructor for
		// this class.
		super();
		this.document_id = document_id;
		// A fresh ImageDomain is needed before src can be assigned; thumb is therefore non-null
		// right after construction.
		this.thumb = new ImageDomain();
		this.thumb.src = src;
		this.title = title;
		this.file_size_text = file_size_text;
		this.book_number = book_number;
		this.read_power = read_power;
		this.star_level = star_level;
		// Stores the caller's list reference without copying it, so later changes to that list
		// show up here; unDownload_info is left null.
		this.download_info = download_info;
	}

	@Override
	public boolean equals(Object o) {
		// The null check comes first so that o.getClass() is never called on null.
		if (null == o) {
			return false;
		} else if (getClass() != o.getClass()) {
			return false;
		}

		BookDomain bookDomain = (BookDomain) o;
		// Only document_id is compared: two books with id 12, titled "A" and "B", are equal, and
		// downloadStatus is ignored as well.
		if (this.document_id == bookDomain.document_id) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Returns the id itself, keeping hashCode consistent with equals; id 12 hashes to 12.
		return document_id;
	}

	@Override
	public String toString() {
		// Leaves out list, download_info and the action lists, so printing a page does not print
		// every book in it.
		return "BookDomain [document_id=" + document_id + ", thumb=" + thumb
				+ ", title=" + title + ", file_size=" + file_size
				+ ", file_size_text=" + file_size_text + ", book_number="
				+ book_number + ", star_level=" + star_level + ", action="
				+ action + "]";
	}

}
