package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Description: A JTextField that only allows for numeric input. It currently
 * supports only Integers (type 2) or Decimals (type 3). It uses a custom
 * document to filter out non-Numeric characters. It can also specify a maximum
 * number of digits in the Integer / decimal part.
 */

public class NumericField extends JTextField {
  /**
   * Negative input is stored as 0, and 0 rejects any integer digit.
   */
  private int maxIntegerDigits = 0;
  /**
   * 2 means integer and 3 means decimal; setNumberType turns any other value into 2.
   */
  private int numberType = 2;
  private String negativeSign = "";
  private String allowedDigits = null;
  private String decimalSign = "";
  private boolean negativeAllowed = false;
  private boolean decimalAllowed = false;
  private boolean blankAllowed = false;
  private boolean spacesAllowed = false;
  private boolean required = false;
  private boolean validationDisabled = false;
  private int maxDecimalDigits = 0;

  private Object maxValue = new Double(Double.MAX_VALUE);
  private Object minValue = new Double(-Double.MAX_VALUE);

  protected String previousText;
  protected String committedText;

  /**
   * Enforced only for typed keys in the listener below.
   */
  private int maxChars = 128; // maximum number of characters in the field

  protected PlainDocument document;

  public NumericField() {
    this(10, 2);
  }

  public NumericField(int maxDigits, int type) {
    setNegativeAllowed(true);
    setMaxIntegerDigits(maxDigits);
    setNumberType(type);

    document = new NumericDocument();
    super.setDocument(document);

    // handle special cases related to the max characters in the field
    addKeyListener(new KeyListener() {

      @Override
      public void keyTyped(KeyEvent e) {
        // A typed character replaces the selection. For example, with maxChars 5, 5 characters and
        // 2 selected, 3 remain and the key is allowed.
        if (getSelectedText() == null) {
          if (getText().length() >= maxChars) {
            e.consume();
          }
        } else {
          if (getText().length() - getSelectedText().length() >= maxChars) {
            e.consume();
          }
        }
      }

      @Override
      public void keyReleased(KeyEvent e) {
      }

      @Override
      public void keyPressed(KeyEvent e) {
      }
    });
  }

  public boolean isBlankAllowed() {
    return blankAllowed;
  }

  public void setBlankAllowed(boolean blankAllowed) {
    this.blankAllowed = blankAllowed;
  }

  /**
   * Public method used to set the max characters in the field
   * 
   * @param chars
   *          - max number of characters to set
   */
  public void setMaxChars(int chars) {
    maxChars = chars;
  }

  public void setValidationDisabled(boolean disabled) {
    this.validationDisabled = disabled;
  }

  public void setRequired(boolean isRequired) {
    this.required = isRequired;
  }

  public boolean isRequired() {
    return this.required;
  }

  public boolean isEdited() {
    // Edited means non-empty and different from the last committed text.
    return !("".equals(getText())) && !getText().equals(committedText);
  }

  public void setMaxIntegerDigits(int maxIntegerDigits) {
    if (maxIntegerDigits > 0) {
      this.maxIntegerDigits = maxIntegerDigits;
    } else {
      this.maxIntegerDigits = 0;
    }
  }

  public void setMaxDecimalDigits(int maxDecimalDigits) {
    // Ignored for integer fields, so the type must be switched to 3 first, as setDecimalAllowed
    // does. A negative value becomes 3.
    if (numberType == 2) {
      return;
    }

    if (maxDecimalDigits >= 0) {
      this.maxDecimalDigits = maxDecimalDigits;
    } else {
      this.maxDecimalDigits = 3;
    }
  }

  public int getMaxDecimalDigits() {
    return maxDecimalDigits;
  }

  public Number getNumber() {
    Number num = null;
    if (numberType == 2) {
      // Throws NumberFormatException for text that is not a complete number, such as empty or "-".
      num = new Integer(getText());
    } else {
      num = new Double(getText());
    }
    return num;
  }

  public int getInt() {
    return Integer.parseInt(getText());
  }

  public double getDouble() {
    return new Double(getText()).doubleValue();
  }

  public void setValue(double val) {
    setText(String.valueOf(val));
    repaint();
  }

  /**
   * Resets maxDecimalDigits, so setMaxDecimalDigits must be called after this.
   */
  public void setNumberType(int nType) {
    switch (nType) {
      case 3:
        numberType = 3;
        maxDecimalDigits = 3;
        allowedDigits = "0123456789.";
        break;
      default:
        numberType = 2;
        maxDecimalDigits = 0;
        allowedDigits = "0123456789";
        break;
    }
  }

  public void setNegativeAllowed(boolean allowed) {
    negativeAllowed = allowed;
    if (allowed) {
      negativeSign = "-";
    } else {
      negativeSign = "";
    }
  }

  public void setDecimalAllowed(boolean allowed) {
    decimalAllowed = allowed;
    if (allowed) {
      numberType = 3;
      decimalSign = ".";
      setMaxDecimalDigits(1); // default number of decimal digits is 1

    } else {
      numberType = 2;
      decimalSign = "";
      setMaxDecimalDigits(0);
    }
  }

  private String getCurrentText() {
    return getText();
  }

  public String getCommittedText() {
    return committedText;
  }

  public void setCommittedText(String text) {
    committedText = text;
  }

  @Override
  public void setText(String text) {
    // super.setText runs insertString, which changes committedText; it is overwritten here so
    // programmatic text does not count as edited.
    super.setText(text);
    committedText = text;
  }

  class NumericDocument extends PlainDocument {
    public NumericDocument() {
      ;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr)
        throws BadLocationException {

      // Shifts history: the committed text takes the previous text, and the previous text takes
      // the content before this insertion.
      setCommittedText(previousText);
      previousText = getCurrentText();

      // ignore everything if validation has been disabled
      if (!validationDisabled) {
        // The full text as it would read after the insertion.
        String newString = getText(0, offset) + str
            + getText(offset, getLength() - offset);

        // prevent the text string from being a null value
        if (str == null || newString == null) {
          return;
        }

        // check the string to make sure all characters are valid characters
        for (int i = 0; i < str.length(); i++) {
          if ((allowedDigits + negativeSign + decimalSign).indexOf(str
              .charAt(i)) == -1) {
            return;
          }
        }

        // check the string for decimal places (ONLY FOR DOUBLES)
        int maxDigitsAfterDecimal = 0;
        int decPlace = 0;
        int negOffset = 0;
        int digits = newString.length();

        try {

          // number is an integer
          if (numberType == 2) {

            // A lone "-" is accepted so a negative number can be started. Integer parsing rejects
            // a misplaced sign or a value that getNumber and getInt could not read.
            if (newString.equals(negativeSign)
                && newString.length() == 1) {
              // ok
            } else {
              new Integer(newString);
            }
          }

          // number is a double
          else if (numberType == 3) {
            // ok unless it is an error
            if (!newString.equals(negativeSign) && !newString.equals("."))
              new Double(newString);

            // A lone "-" or "." skips parsing so typing can start there.
            int decimalLoc = newString.indexOf('.');

            // check whether the number has a decimal point
            if (decimalLoc != -1) {
              decPlace = 1;
              // For example, "-12.345" has 7 characters with '.' at 3, so 7 - 3 - 1 = 3 decimal
              // digits.
              maxDigitsAfterDecimal = (digits - decimalLoc - decPlace);

              // if the number has decimal digits greater than the max
              // number of allowed decimal digits, do not allow
              if (maxDigitsAfterDecimal > maxDecimalDigits) {
                previousText = getCommittedText();
                return;
              }

            }
          }
        } catch (Exception e) {
          // Any parse failure drops the insertion silently.
          return;
        }

        if (newString.startsWith("-")) {
          if (negativeAllowed == false) {
            return;
          }
          negOffset = 1;
        }

        // at this point check the int digits
        if (maxIntegerDigits < (digits - decPlace - maxDigitsAfterDecimal - negOffset)) {
          // Integer digits are the total minus point, decimals and sign. For example, "-12.34"
          // gives 6 - 1 - 2 - 1 = 2.
          return;
        }
      }
      // Reached when all checks pass or validation is disabled.
      super.insertString(offset, str, attr);
    }

  }

}
