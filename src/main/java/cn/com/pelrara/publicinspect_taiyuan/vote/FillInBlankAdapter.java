/*
 * Binds fill-in-the-blank survey items to rows that each hold a question and an answer field. Rows
 * are recycled through a holder stored in the view tag. In edit mode, each bound row gets a
 * watcher tied to its current item, so the answer can be written back through FillInBlankWatcher.
 * Outside edit mode the field is disabled.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.survey.SurveyItem;

import java.util.List;

public class FillInBlankAdapter extends BaseVoteAdaptor
{
	private Context context;
	private List    surveyItems;
	
	
	public List getmSurveyItemBOs()
	{
		return surveyItems;
	}

	public void setmSurveyItemBOs(List surveyItemBOs)
	{
		this.surveyItems = surveyItemBOs;
	}

	public void setmContext(Context context)
	{
		this.context = context;
	}

	public FillInBlankAdapter(Context context, List surveyItems)
	{
		this.context = context;
		this.surveyItems = surveyItems;
	}

	public int getCount()
	{
		return this.surveyItems.size();
	}

	public SurveyItem getItem(int position)
	{
		return (SurveyItem)this.surveyItems.get(position);
	}

	public long getItemId(int position)
	{
		// The row id is the survey item's own id, not its position.
		return this.getItem(position).getId();
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		FillInBlankHolder holder;
		SurveyItem item;
		if (convertView == null)
		{
			// A new row is inflated only when there is nothing to recycle. Its looked-up views are
			// kept in a holder set as the tag, so later binds skip findViewById.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.vote_fill_blanks, null);
			holder = new FillInBlankHolder(this);
			holder.questionView = (TextView)convertView.findViewById(R.id.vote_fill_blank_ques);
			holder.answerView = (EditText)convertView.findViewById(R.id.vote_fill_blank_answer);
			convertView.setTag(holder);
		}
		else
		{
			holder = (FillInBlankHolder)convertView.getTag();
		}

		item = this.getItem(position);
		// The watcher of the item that the row showed before goes first, so typing writes only into this row's item.
		holder.answerView.removeTextChangedListener(holder.watcher);
		holder.questionView.setText(item.getTitle());
		// The stored answer is set before the new watcher is attached, so filling the field here
		// does not fire that watcher.
		holder.answerView.setText(item.getAnswer());

		if (this.editable)
		{
			holder.answerView.setEnabled(true);
			// The watcher is kept on the holder so the next bind of this row can remove it.
			holder.answerView.addTextChangedListener(holder.watcher = new FillInBlankWatcher(this, item));
		}
		else
		{
			holder.answerView.setEnabled(false);
		}

		return convertView;
	}
}
