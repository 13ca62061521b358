package com.privitro.adultexamination.view.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

/**
 * Slider puzzle: a picture area with a gap at a random place and a piece on the same row that
 * follows the slider below it. Releasing the slider with the piece on the gap passes; otherwise
 * it counts a failure, and after MAX_FAILED failures the slider locks until reset(true).
 */
public class Captcha extends LinearLayout {
    private static final int MAX_FAILED = 3;
    private static final int SEEK_MAX = 1000;
    /**
     * How far the piece may miss the gap, as a share of the slider's travel.
     */
    private static final float TOLERANCE = 0.03f;

    public interface CaptchaListener {
        /**
         * @param time milliseconds from touching the slider to releasing it
         * @return text shown under the puzzle
         */
        String onAccess(long time);

        String onFailed(int failCount);

        String onMaxFailed();
    }

    private PuzzleView puzzleView;
    private SeekBar seekBar;
    private TextView tvHint;
    private CaptchaListener captchaListener;
    private final Random random = new Random();
    private int failCount;
    private long startTime;

    public Captcha(Context context) {
        super(context);
        init(context);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Captcha(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        puzzleView = new PuzzleView(context);
        addView(puzzleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(context);
        seekBar.setMax(SEEK_MAX);
        LayoutParams seekParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        seekParams.topMargin = dp(12);
        addView(seekBar, seekParams);

        tvHint = new TextView(context);
        tvHint.setGravity(Gravity.CENTER);
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHint.setTextColor(Color.parseColor("#666666"));
        LayoutParams hintParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = dp(8);
        addView(tvHint, hintParams);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                puzzleView.setPiece(progress / (float) SEEK_MAX);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                startTime = SystemClock.uptimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                check(SystemClock.uptimeMillis() - startTime);
            }
        });
        reset(true);
    }

    public void setCaptchaListener(CaptchaListener captchaListener) {
        this.captchaListener = captchaListener;
    }

    /**
     * Puts the gap somewhere new and the slider back at the start.
     *
     * @param clearFailed also forget the failures counted so far (and unlock after max failures)
     */
    public void reset(boolean clearFailed) {
        if (clearFailed) {
            failCount = 0;
        }
        // The gap starts at least a third of the way along, so an untouched piece never fits.
        float gapX = 0.35f + random.nextFloat() * 0.6f;
        float gapY = 0.1f + random.nextFloat() * 0.8f;
        puzzleView.setGap(gapX, gapY);
        seekBar.setProgress(0);
        puzzleView.setPiece(0);
        seekBar.setEnabled(failCount < MAX_FAILED);
        // The hint line only shows what the listener answers.
        tvHint.setText("");
    }

    private void check(long time) {
        float piece = seekBar.getProgress() / (float) SEEK_MAX;
        // A tap that did not move the slider is not an attempt.
        if (seekBar.getProgress() == 0) {
            return;
        }
        if (Math.abs(piece - puzzleView.gapX) <= TOLERANCE) {
            seekBar.setEnabled(false);
            puzzleView.setPiece(puzzleView.gapX);
            String text = captchaListener != null ? captchaListener.onAccess(time) : null;
            showHint(text);
            return;
        }
        failCount++;
        if (failCount >= MAX_FAILED) {
            seekBar.setEnabled(false);
            String text = captchaListener != null ? captchaListener.onMaxFailed() : null;
            showHint(text);
        } else {
            reset(false);
            String text = captchaListener != null ? captchaListener.onFailed(failCount) : null;
            showHint(text);
        }
    }

    private void showHint(String text) {
        if (text != null) {
            tvHint.setText(text);
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The picture: a plain background, the gap drawn as a dark square and the piece as a light
     * square on the gap's row. Positions are shares (0..1) of the room left beside a square.
     */
    private static class PuzzleView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        float gapX;
        float gapY;
        float pieceX;

        PuzzleView(Context context) {
            super(context);
        }

        void setGap(float x, float y) {
            gapX = x;
            gapY = y;
            invalidate();
        }

        void setPiece(float x) {
            pieceX = x;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Two to one, like a landscape photo.
            setMeasuredDimension(width, width / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            if (width == 0 || height == 0) {
                return;
            }
            float block = height / 3f;
            float travelX = width - block;
            float top = gapY * (height - block);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#4A90E2"));
            canvas.drawRect(0, 0, width, height, paint);
            // A lighter lower band gives the picture some shape.
            paint.setColor(Color.parseColor("#7FB2F0"));
            canvas.drawRect(0, height * 0.6f, width, height, paint);

            // The gap.
            rect.set(gapX * travelX, top, gapX * travelX + block, top + block);
            paint.setColor(Color.parseColor("#99000000"));
            canvas.drawRect(rect, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.WHITE);
            canvas.drawRect(rect, paint);

            // The piece.
            rect.set(pieceX * travelX, top, pieceX * travelX + block, top + block);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#E6FFFFFF"));
            canvas.drawRect(rect, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.parseColor("#F5A623"));
            canvas.drawRect(rect, paint);
        }
    }
}
