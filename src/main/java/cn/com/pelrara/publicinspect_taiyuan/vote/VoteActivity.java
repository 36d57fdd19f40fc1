package cn.com.pelrara.publicinspect_taiyuan.vote;

import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;

/**
 * 参与调查投票
 */
public class VoteActivity extends BaseActivity {
}
