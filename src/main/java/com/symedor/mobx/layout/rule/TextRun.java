package com.symedor.mobx.layout.rule;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.symedor.mobx.property.PropertyCodec;
import com.symedor.mobx.property.TextPiece;
import com.symedor.mobx.property.TextStory;
import com.symedor.mobx.core.text.FontRegistry;
import com.symedor.mobx.core.view.BaseView;
import com.symedor.mobx.core.view.Bounds;
import com.symedor.mobx.core.view.Cell;
import com.symedor.mobx.core.view.CharacterProperties;
import com.symedor.mobx.core.view.LayoutView;
import com.symedor.mobx.core.view.ParagraphProperties;
import com.symedor.mobx.core.view.StyleFlags;
import com.symedor.mobx.java.awt.Margin;

public class TextRun extends BaseView 
{
	
    protected Paint paint;
    protected ParagraphProperties style;
    protected int pageNumber = -1;
    private static StringBuffer digitBuffer = new StringBuffer();

    public TextRun() 
    {
    	
    }

    public TextRun(TextPiece defaults, TextPiece piece) 
    {
    	this.piece = piece;
        bindSource(piece, defaults);
    }

    // Replaces the first run of digits found in the source by the given page number
    private String replaceDigits(String source, int pageNumber) 
    {
        if (source != null) 
        {
            char[] letters = source.toCharArray();
            digitBuffer.delete(0, digitBuffer.length());
            int i = 0;
            while (i < letters.length) 
            {
                if (Character.isDigit(letters[i])) 
                {
                    digitBuffer.append(letters[i]);
                }
                else if (digitBuffer.length() > 0) 
                {
                    // only the first run of digits is the page number
                    break;
                }
                ++i;
            }
            if (digitBuffer.length() > 0) 
            {
                source = source.replaceFirst(digitBuffer.toString(), String.valueOf(pageNumber));
            }
        }
        return source;
    }

    @Override
    public short getType() 
    {
      return 7;
    }

    // Returns 0 when the text ends, 1 on overflow, 2 after a line break character and 3 after a form feed
    public int breakLine(Cell cell, Bounds bounds, CharacterProperties charProps, int left, int top, int availableWidth , int  height, long endPos, int layoutFlags) 
    {
        long absoluteStart = this.getStart((TextStory) null);
        long pieceStart = this.piece.getStart();
        int relativeStart = (int)(absoluteStart - pieceStart);
        int relativeEnd = (int)(this.piece.getEnd() - pieceStart);
        String text = this.piece.getText(null);
        
        if (absoluteStart > pieceStart) 
        {
            text = text.substring(relativeStart, relativeEnd);
        }
        
        float[] charWidths = new float[text.length()];
        this.paint.getTextWidths(text, charWidths);
        
        int overflow = 2;
        boolean allowWordBreak = StyleFlags.getInstance().test(layoutFlags, 2);
        boolean forceBreak = StyleFlags.getInstance().test(layoutFlags, 0);
        
        int index = 0;
        float accumulatedWidth = 0.0f;
        
        while (true) 
        {
            if (index >= text.length())
            {
                overflow = 0;
                break;
            }
            char ch = text.charAt(index);
            accumulatedWidth += charWidths[index];
            
            if (ch == '\u0007' || ch == '\n' || ch == '\r') 
            {
                accumulatedWidth -= charWidths[index];
                ++index;
                break;
            }
            else if (!allowWordBreak && ch == '\f') 
            {
                ++index;
                overflow = 3;
                break;
            }
            else if (ch == '\u000b') 
            {
                ++index;
                break;
            }
            else if (accumulatedWidth > availableWidth) 
            {
                accumulatedWidth -= charWidths[index];
                if (forceBreak && index == 0) 
                {
                    accumulatedWidth += charWidths[index];
                    ++index;
                    overflow = 0;
                    break;
                }
                overflow = 1;
                break;
            }
            ++index;
        }
        
        this.setEnd(index + absoluteStart);
        int ascent = (int)Math.ceil(this.paint.descent() - this.paint.ascent());
        this.setSize((int)accumulatedWidth, ascent);
        return overflow;
    }
    
    @Override
    public Margin measureRange(long endOffset, Margin margin, boolean trailing) 
    {
        String text = this.piece.getText(null);
        long pieceStart = this.piece.getStart();
        long relativeStart = this.startOffset - pieceStart;
        long relativeEnd = endOffset - pieceStart;
        String substring = text.substring((int)relativeStart, (int)relativeEnd);
        margin.left = (int)this.paint.measureText(substring);
        margin.left += this.getOffsetX();
        margin.top += this.getOffsetY();
        margin.height = this.getExtent((byte)1);
        return margin;
    }
    
    @Override
    public void draw(Canvas canvas, int x, int y, float scale) 
    {
        synchronized(this)
        {
           float baseX = this.left * scale + x;
           float baseY = this.top * scale + y;
        
           int currentColor  = this.paint.getColor();
        if(this.style.highlightColor != -1){
    
         LayoutView parent = this.getParent();
          if(parent != null)
          {
		     this.paint.setColor(this.style.highlightColor);
	         canvas.drawRect(baseX, y, baseX + this.getWidth()*scale, y + parent.getHeight()*scale, this.paint);
	         this.paint.setColor(currentColor);
          }
           
        }
        
        float textSize =  this.paint.getTextSize();
        this.paint.setTextSize(textSize*scale);
        if (this.style.verticalAlign == 1) 
        {
           baseY -= (int)Math.ceil(this.paint.descent() - this.paint.ascent());
        }

        String text = this.piece.getText(null);
        int selStart = (int)(this.startOffset - this.piece.getStart());
        int selEnd = (int)(this.endOffset - this.piece.getStart());
        boolean fieldReplaced = false;
        if (this.style.fieldType == 1) 
        {
            // Looks up the page that holds this run to print its number
            ScreenNode screen = null;
            try
            {
                LayoutView node = this.getParent().getParent().getParent();
                while (node != null)
                {
                    if (node instanceof ColumnNode && node.getParent() != null)
                    {
                        screen = (ScreenNode) node.getParent();
                        break;
                    }
                    if (node instanceof ScreenNode)
                    {
                        screen = (ScreenNode) node;
                        break;
                    }
                    if (node instanceof SectionNode)
                    {
                        node = node.getParent().getParent().getParent().getParent();
                        continue;
                    }
                    node = node.getParent();
                }
            }
            catch (Exception e)
            {
                screen = null;
            }
            if (screen != null)
            {
                fieldReplaced = true;
                try
                {
                    text = this.replaceDigits(text, screen.getPageNumber());
                    selStart = 0;
                    selEnd = text.length();
                }
                catch (Exception e)
                {
                    // the stored text is drawn unchanged
                }
            }
        } 
         else 
         {
               if (this.style.fieldType == 2 && this.pageNumber > 0) 
              {
                text = this.replaceDigits(text, this.pageNumber);
                selStart = 0;
                selEnd = text.length();
                fieldReplaced = true;
              }
          }

        float[] charWidths = new float[text.length()];
        this.paint.getTextWidths(text, charWidths);
        float justify = 0.0f;
        if (fieldReplaced || scale == 1.0) 
        {
            justify = 0.0f;
        }
        else 
        {
          // Spreads the rounding difference of the scaled text over its characters
          float lineWidth = 0.0f;
          int index;
          for(index = selStart; index < selEnd; ++index)
              lineWidth += charWidths[index];
           
          index = selEnd-1;
          char validChar = text.charAt(index);                  	
          if (validChar == '\u0007' || validChar == '\n' || validChar == '\r') lineWidth -= charWidths[index];
          LayoutView next = this.getNext();
          float excess;
          if (next != null && (next.getType() == 7 || next.getType() == 13 && ((AttributeNodeAdapter)next).hasRightIndent())) 
          {
              excess = lineWidth - (next.getOffsetX() * scale + x - baseX);
          } 
          else 
          {
              excess = lineWidth - this.getExtent((byte)0) * scale;
          }
          if (excess != 0.0f) {
              justify = excess / (selEnd - selStart);
          } else {
              justify = 0.0f;
          }
       }
      
        float sx = baseX;
        float sy = baseY - this.paint.ascent();
        
        int i;
        for(i = selStart; i < selEnd; ++i) 
        {
            char ch = text.charAt(i);
            if (!(ch == '\n' || ch == '\r' || ch == '\u0007' || ch == '\u000b' || ch == '\f' || ch == '\t' || ch == ' ' || ch == '\u0002' || ch == '\f')) {
                int count = 1;
                int j = i + count;

                while(j < selEnd && charWidths[j] == 0.0f) {
                    ++count;
                    ++j;
                }

              canvas.drawText(text, i, i + count, sx, sy, this.paint);
             sx += charWidths[i] - justify;
                i += count - 1;
            } else {
               sx += charWidths[i] - justify;
            }
        }
  
        i = (int)Math.ceil(this.paint.descent() - this.paint.ascent());
        // Underlines sit halfway down the descent, below the baseline.
        float sLineThrough = i - this.paint.descent() / 2 + baseY;
        if (this.style.underline) 
        {
            canvas.drawRect(baseX, sLineThrough - 1.0F, baseX + this.getWidth()*scale, sLineThrough + 1.0F, this.paint);
        }
        else if (this.style.doubleUnderline) 
        {
            canvas.drawRect(baseX, sLineThrough - 3.0F, baseX + this.getWidth()*scale, sLineThrough - 1.0F, this.paint);
            canvas.drawRect(baseX, sLineThrough , baseX + this.getWidth()*scale, sLineThrough + 2.0F, this.paint);
        }
         this.paint.setTextSize(textSize);
        }
    }

    public void bindSource(TextPiece piece, TextPiece defaults) 
    {
        this.piece = piece;
        if (this.paint == null) 
        {
            this.paint = new Paint();
        }
        else 
        {
            this.paint.reset();
        }
        this.paint.setAntiAlias(true);
        if (this.style == null) {
            this.style = new ParagraphProperties();
        }
        PropertyCodec.getInstance().fillParagraph(this.style, defaults.getProperties(), piece.getProperties());
        if (this.style.bold && this.style.italic) {
            this.paint.setTextSkewX(-0.2f);
            this.paint.setFakeBoldText(true);
        } else if (this.style.bold) {
            this.paint.setFakeBoldText(true);
        } else if (this.style.italic) {
            this.paint.setTextSkewX(-0.25f);
        }
        
        this.paint.setTypeface(FontRegistry.getInstance().getTypeface(this.style.fontName));
        
        if (  this.style.verticalAlign > 0) 
        {
           this.paint.setTextSize(this.style.fontSize * (this.style.fontScale / 100.0f)*1.33333334f/2);
        }
        else
        {
        	this.paint.setTextSize(this.style.fontSize * (this.style.fontScale / 100.0f)*1.33333334f);
        }
        this.paint.setColor(this.style.color);
    }

    @Override
    public long findOffsetAt(int x, int y, boolean closest) 
    {
        int rx = x - this.left;
        String text = this.piece.getText(null);
        text = text.substring((int)(this.startOffset - this.piece.getStart()), (int)(this.endOffset - this.piece.getStart()));
        float[] widths = new float[text.length()];
        this.paint.getTextWidths(text, widths);
        int count = 0;
        int i = 0;
        while (i < text.length()) 
        {
            rx = (int)(rx - widths[i]);
            if (rx > 0) 
            {
                ++count;
                ++i;
                continue;
            }
            if (rx + widths[i] < widths[i] / 2.0f) break;
            ++count;
            break;
        }
        
        return this.startOffset + count;
    }

    @Override
    public void recycle() 
    {
        super.recycle();
        this.paint = null;
        this.style = null;
    }

    public float measureWidth() {
        String text = this.piece.getText(null);
        int start = (int)(this.startOffset - this.piece.getStart());
        int end = (int)(this.endOffset - this.piece.getStart());
        String substr = text.substring(start, end);
        float[] widths = new float[substr.length()];
        this.paint.getTextWidths(substr, widths);
        float sum = 0.0F;

        for(int i = 0; i < substr.length(); ++i) {
        	sum += widths[i];
        }

        return sum;
    }

    public int getPageIndex() {
    	try {
            LayoutView node = this.getParent().getParent().getParent();

            if (node instanceof BoxCell) {
                node = node.getParent().getParent().getParent();
            }

            if (node instanceof ScreenNode) {
                return ((ScreenNode)node).getPageNumber();
            }
            if (node instanceof ColumnNode) {
                return -1;
            }
        } catch (Exception e) {
            // no page could be resolved
        }

        return 0;
    }

    public void setPageNumber(int pageNumber) {
        if (isPageStyle()) {
            this.pageNumber = pageNumber;
        }
    }

    public boolean isPageStyle() 
    { 
      return this.style != null && this.style.fieldType == 2;
    }

    public int getAscentOffset() {
        String text = this.piece.getText(null);
        return "\n".equals(text) ? 0 : (int)(-this.paint.ascent());
    }

    public int getBaselineY() {
        return (int)(this.getOffsetY() + this.getHeight() - (this.getHeight() - this.paint.getTextSize()));
    }

    public ParagraphProperties getStyle() {
      return this.style;
   }
}
