/*
 * Holds a document detail record in a nested DataDomain under data that mixes plain values such as
 * id, size and counts with ActionDomain buttons, a ShareDomain, recommended BookDomain entries,
 * CommentDomain entries and PdfDomain download entries.
 */
package com.valneria.aichegoTechnician.domain.http.service.book;

import com.valneria.aichegoTechnician.domain.base.CommentDomain;
import com.valneria.aichegoTechnician.domain.book.PdfDomain;
import com.valneria.aichegoTechnician.domain.home.BookDomain;
import com.valneria.aichegoTechnician.domain.share.ShareDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;
import com.gogotown.app.sdk.domain.ImageDomain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HttpResultBookDetailDomain extends HttpResultDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultBookDetailDomain [data=" + data + ", status=" + api_status + ", info=" + info + "]";
	}

	public class DataDomain implements Serializable {

		private static final long serialVersionUID = 1L;
		public int document_id;
		public ImageDomain thumb;
		public String title;
		public String content;
		public String document_type;
		/**
		 * Size is kept both as a long number and as ready-made text in file_size_text, and nothing
		 * here ties the two together, so each must be set.
		 */
		public long file_size;
		public String file_size_text;
		public int collection_status;
		public ActionDomain collection_button;
		public ShareDomain share;
		public ActionDomain read_button;
		public int comment_number;
		public int book_number;
		public List<BookDomain> recommend;
		public int read_power;
		public List<CommentDomain> comment_list;
		public ActionDomain add_document_comment;
		public int star_level;
		/**
		 * Declared as ArrayList rather than List, so any value assigned must be an ArrayList.
		 */
		public ArrayList<PdfDomain> download_info;
	}

}
