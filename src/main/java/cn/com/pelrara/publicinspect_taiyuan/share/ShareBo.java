package cn.com.pelrara.publicinspect_taiyuan.share;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a case share hands on: the photos (local paths and server paths, in the same order), the
 * text, and two further texts (description, title).
 */
public class ShareBo implements Serializable
{
	ArrayList localPaths;
	ArrayList remotePaths;
	String text;
	String description;
	String title;

	public ShareBo(ArrayList localPaths, ArrayList remotePaths, String text, String description, String title)
	{
		this.localPaths = localPaths;
		this.remotePaths = remotePaths;
		this.text = text;
		this.description = description;
		this.title = title;
	}
}
