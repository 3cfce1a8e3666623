package cn.net.eldatia.zjt.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 课程评分页（课程页以请求码100打开）；评分功能属课程单元，这里只有页面本身
 */
public class ScoreActivity extends AppCompatActivity {
}
